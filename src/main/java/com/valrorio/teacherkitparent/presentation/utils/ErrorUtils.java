/*
 * Shows error snackbars that stay until dismissed and carry one action button. The overloads
 * funnel into the String version. The Exception overload first logs the message with its stack
 * trace, and the resource overload resolves the text. The String version builds the snackbar,
 * enlarges it unless the portrait_only resource is true, colours and centres the text, then shows
 * and returns it so callers can dismiss it later.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.valrorio.teacherkitparent.R;

/**
 * Error snackbars with an action, styled like BaseActivity's: red centred text, white action, shown
 * until dismissed.
 */
public class ErrorUtils {

    private static final String TAG = "ErrorUtils";

    public static Snackbar showSnackbar(View view, int messageResourceId, Exception e, int actionLabel,
                                        View.OnClickListener onClickListener) {
        // The log line uses the resolved text, so it matches what the user sees.
        Log.e(TAG, view.getResources().getString(messageResourceId), e);
        return showSnackbar(view, messageResourceId, actionLabel, onClickListener);
    }

    public static Snackbar showSnackbar(View view, int messageResourceId, int actionLabel,
                                        View.OnClickListener onClickListener) {
        return showSnackbar(view, view.getResources().getString(messageResourceId), actionLabel, onClickListener);
    }

    public static Snackbar showSnackbar(View view, String message, int actionLabel,
                                        View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionLabel, onClickListener);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        // When portrait_only is false, the bar gets a minimum size of 50 by 500 raw pixels and the
        // text is set to 24 sp.
        if (!view.getResources().getBoolean(R.bool.portrait_only)) {
            sbView.setMinimumHeight(50);
            sbView.setMinimumWidth(500);
            textView.setTextSize(24);
        }

        textView.setTextColor(Color.RED);
        textView.setGravity(Gravity.CENTER);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
        return snackbar;
    }
}
