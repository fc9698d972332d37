package com.valrorio.teacherkitparent.presentation.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The chosen language ("en", "ar" or "es") lives under KEY_LAN in the default preferences. It is
 * read straight from the given context, because attachBaseContext runs before injection.
 */
public class LocaleHelper {

    private static final String KEY_LAN = "KEY_LAN";

    /**
     * Never null: "en" until a language is stored.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LAN, "en");
    }

    /**
     * Stores the language; screens created afterwards apply it in attachBaseContext.
     */
    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LAN, language).apply();
    }

    public static boolean isArabic(Context context) {
        return "ar".equals(getLanguage(context));
    }
}
