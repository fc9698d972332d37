/*
 * Gathers stateless static helpers for the presentation layer. They map network failures and
 * change-email result codes to string resources, parse URL parameters, and translate attendance
 * and behavior type names. They also format numbers, text and colors, hide the keyboard and check
 * connectivity. Most take a Context for resource lookups, and the CHANGE_EMAIL constants are the
 * inputs that getChangeEmailMessage expects.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrorio.teacherkitparent.R;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

public class Utils {
    /**
     * Result codes 0 to 5 read by getChangeEmailMessage; any other int gets the generic error
     * text.
     */
    public static final int CHANGE_EMAIL_SUCCESS = 0;
    public static final int CHANGE_EMAIL_INVALID_USER_TYPE = 1;
    public static final int CHANGE_EMAIL_ALREADY_EXISTS = 2;
    public static final int CHANGE_EMAIL_SERVER_ERROR = 3;
    public static final int CHANGE_EMAIL_EMAIL_IS_THE_SAME = 4;
    public static final int CHANGE_EMAIL_OLD_EMAIL_NOT_EXIST = 5;

    public static String handleNetworkErrors(Context context, Throwable error) {

        // Only 401 and 400 get their own messages; any other HTTP status leaves this branch and
        // reaches the connection message at the end, as does any error type not listed here.
        if (error instanceof HttpException) {
            if (((HttpException) error).response().code() == 401) {
                return context.getString(R.string.error_authorization);
            } else if (((HttpException) error).response().code() == 400) {
                return context.getString(R.string.invalide_email_password);
            }
        } else if (error instanceof SocketTimeoutException) {

            return context.getString(R.string.error_service_unavailable);
        } else if (error instanceof UnknownHostException) {

            return context.getString(R.string.check_internet_connection);
        }
        return context.getString(R.string.check_internet_connection);
    }

    public static Map<String, String> getUrlParams(String urlStr) {
        URL url = null;
        try {
            url = new URL(urlStr.replace("#", "?"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL, or one with neither a query nor a fragment, leaves the query null, and
        // getQueryMap gives an empty map for it.
        String query = url != null ? url.getQuery() : null;

        return getQueryMap(query);
    }

    public static Map<String, String> getQueryMap(String query) {
        // A null query gives no parameters; an empty query gives one entry that maps the empty
        // name to "".
        String[] params = query == null ? new String[0] : query.split("&");

        Map<String, String> map = new HashMap<String, String>();

        for (String param : params) {
            // The -1 limit keeps empty pieces, so "=x" gives the empty name.
            String name = param.split("=", -1)[0];
            // Only the text between the first and second '=' is kept. Example: "a=b=c" maps a to
            // "b". A parameter with an empty value or without '=' maps to "".
            String value = param.contains("=") ? param.split("=", -1)[1] : "";
            // A repeated name keeps its last value.
            map.put(name, value);
        }
        return map;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View gives getWindowToken an object to call on, so the
        // method still runs instead of failing on null.
        if (view == null)
            view = new View(activity);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Parses the text as a Float and formats it with the default locale: "12.50" gives "12.5",
     * "3.0" gives "3", and in an English locale "1234" gives "1,234". Text that is not a number
     * throws NumberFormatException, while null or empty text is returned as is.
     */
    public static String removeFraction(String string) {
        // trim the zeros
        if (string != null && !string.isEmpty())
            return NumberFormat.getInstance().format(Float.valueOf(string));
        else
            return string;
    }

    /**
     * Upper-cases only the first letter of each space-separated word and leaves the rest as it is,
     * so "mcDONALD smith" gives "McDONALD Smith". A double space survives because the empty piece
     * still adds a space. A null input makes split throw, which is caught, so null is returned.
     */
    public static String capitalizeCharacters(String str) {
        String output = str;
        try {
            StringBuilder word = new StringBuilder();
            String[] names = output.split(" ");
            // A string of only spaces splits to an empty array and is returned unchanged.
            if (names.length > 0) {
                for (String name : names) {
                    char[] charArray = name.trim().toCharArray();
                    if (charArray.length > 0)
                        charArray[0] = Character.toUpperCase(charArray[0]);

                    word.append(new String(charArray));
                    word.append(" ");
                }
                output = word.toString().trim();
            }
        } catch (Exception e) {

        }
        return output;
    }

    public static String getLocalizedNumber(int number) {
        // Formats with the Egyptian Arabic locale whatever the device locale is.
        NumberFormat format = NumberFormat.getInstance(new Locale("ar", "EG"));
        return format.format(number);
    }

    public static String getParsedUrl(String url) {
        // Characters in this list, along with letters, digits and Uri.encode's own unreserved set,
        // are kept. A space becomes %20, and '%' is kept so already-encoded sequences are not
        // encoded twice.
        return Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Blends each RGB channel toward 255 by amount and keeps alpha. For example, channel 100 with
     * amount 0.5 gives (100*0.5/255 + 0.5)*255 = 177.5, which is truncated to 177. Amount 1 gives
     * 255 for every channel.
     */
    public static int lighter(int color, float amount) {
        final float alpha = Color.alpha(color);
        final float r = Color.red(color) * (1 - amount) / 255;
        final float g = Color.green(color) * (1 - amount) / 255;
        final float b = Color.blue(color) * (1 - amount) / 255;

        final float r2 = (r + amount) * 255;
        final float g2 = (g + amount) * 255;
        final float b2 = (b + amount) * 255;

        return Color.argb((int) alpha, (int) r2, (int) g2, (int) b2);
    }

    public static String getLessonTitle(String title, Context context) {

        // Only null gets the untitled text; an empty title is returned as is.
        if (title == null)
            return context.getString(R.string.str_untitled_lesson);

        return title;

    }

    public static String mapAttendanceTypes(String type, Context context) {
        // Matching ignores case and must cover the whole string. An unknown type is returned
        // unchanged, and a null type throws NullPointerException.
        if (type.equalsIgnoreCase("Present"))
            return context.getString(R.string.str_attended);
        else if (type.equalsIgnoreCase("Absent"))
            return context.getString(R.string.str_absent);
        else if (type.equalsIgnoreCase("Late"))
            return context.getString(R.string.str_late);

        return type;
    }

    public static String mapBehaviorTypes(String type, Context context) {

        // Follows the same rules as mapAttendanceTypes: a whole-string match that ignores case, so
        // "homework on time" matches, with unknown names passed through.
        if (type.equalsIgnoreCase("General"))
            return context.getString(R.string.str_behavior_general);
        else if (type.equalsIgnoreCase("Good Progress"))
            return context.getString(R.string.str_behavior_good_progress);
        else if (type.equalsIgnoreCase("Homework On time"))
            return context.getString(R.string.str_behavior_homework_ontime);
        else if (type.equalsIgnoreCase("Participating"))
            return context.getString(R.string.str_behavior_participant);
        else if (type.equalsIgnoreCase("Chatty"))
            return context.getString(R.string.str_behavior_chatty);
        else if (type.equalsIgnoreCase("Fighting"))
            return context.getString(R.string.str_behavior_fighting);
        else if (type.equalsIgnoreCase("Homework Issue"))
            return context.getString(R.string.str_behavior_homework_issye);

        return type;
    }

    public static String getChangeEmailMessage(int requiredResponse, Context context) {
        switch (requiredResponse) {
            case CHANGE_EMAIL_SUCCESS:
                return context.getString(R.string.email_changed_successfully_login_with_new_email);
            case CHANGE_EMAIL_INVALID_USER_TYPE:
                return context.getString(R.string.invalid_user_type);
            case CHANGE_EMAIL_ALREADY_EXISTS:
                return context.getString(R.string.str_occurs_adding_email);
            case CHANGE_EMAIL_SERVER_ERROR:
                return context.getString(R.string.error_occurs);
            case CHANGE_EMAIL_EMAIL_IS_THE_SAME:
                return context.getString(R.string.new_email_must_be_different);
            case CHANGE_EMAIL_OLD_EMAIL_NOT_EXIST:
                return context.getString(R.string.old_email_is_not_exists);
            // Uses the same text as CHANGE_EMAIL_SERVER_ERROR, so the message alone cannot tell an
            // unknown code from a server error.
            default:
                return context.getString(R.string.error_occurs);
        }
    }
}
