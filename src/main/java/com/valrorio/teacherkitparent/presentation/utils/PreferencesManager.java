package com.valrorio.teacherkitparent.presentation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides access to SharedPreferences for storing basic data.
 */
public class PreferencesManager {


    private static PreferencesManager sInstance;

    private static final String PREF_NAME = "com.valrorio.teacherkitparent.pref";

    private final SharedPreferences mPref;

    /**
     * Initializes the single instance if it has not been created yet.
     *
     * @param context a context to initialise SharedPreferences.
     */
    public static synchronized void initializeInstance(Context context) {
        // Only the first call creates the instance. Contexts passed to later calls are ignored.
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    /**
     * Returns the only one instance of Preferences Manager.
     *
     * @return Preferences Manageer instance.
     */
    public static synchronized PreferencesManager getInstance(){
        // Every accessor depends on initializeInstance having run first. Calling this before that
        // throws IllegalStateException.
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    private PreferencesManager(Context context) {
        // Takes a Context only to open the app-private preferences file, so any context of the app
        // yields the same store.
        mPref = context.getSharedPreferences(PREF_NAME,  Context.MODE_PRIVATE);
    }

    /**
     * Stores a string value with the assigned key.
     * @param key a key associated with a value to be stored.
     * @param value a value to be stored.
     */
    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background. Reads right after
        // see the new value.
        mPref.edit().putString(key, value).apply();
    }

    /**
     * Stores a boolean value with the assigned key.
     * @param key a key associated with a value to be stored.
     * @param value a value to be stored.
     */
    public void put(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores an integer value with the assigned key.
     * @param key a key associated with a value to be stored.
     * @param value a value to be stored.
     */
    public void put(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    /**
     * Stores a long value with the assigned key.
     * @param key a key associated with a value to be stored.
     * @param value a value to be stored.
     */
    public void put(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    /**
     * Returns a string value by a key.
     * @param key a key associated with a value.
     */
    public String getString(String key) {
        // Returns null when the key is absent.
        return mPref.getString(key, null);
    }

    /**
     * Returns a string value by a key.
     * @param key a key associated with a value.
     * @param defValue a default value to be returned if successful operation could not be performed.
     */
    public String getString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    /**
     * Returns a boolean value by a key.
     * @param key a key associated with a value.
     */
    public boolean getBoolean(String key) {
        // A missing key and a stored false both return false.
        return mPref.getBoolean(key, false);
    }

    /**
     * Returns an integer value by a key.
     * @param key a key associated with a value.
     */
    public int getInt(String key) {
        // Returns -1 when absent, which cannot be told apart from a stored -1. Use has() to tell
        // them apart.
        return mPref.getInt(key, -1);
    }

    /**
     * Returns a long value by a key.
     * @param key a key associated with a value.
     */
    public long getLong(String key) {
        // Same -1 default as getInt. A stored -1 looks missing.
        return mPref.getLong(key, -1);
    }

    /**
     * Removes a value from storage by a key.
     * @param key a key associated with a value to be removed from storage.
     */
    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

    /**
     * Checks whether a value is stored by a key or not.
     * @param key a key associated with a value.
     */
    public boolean has(String key) {
        return mPref.contains(key);
    }

    /**
     * Clears SharedPreferences storage. It may be done for logging out.
     */
    public boolean clear() {
        // Uses commit(), unlike the put methods. It blocks until written and reports whether the
        // write succeeded.
        return mPref.edit().clear().commit();
    }
}
