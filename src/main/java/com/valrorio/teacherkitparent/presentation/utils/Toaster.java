package com.valrorio.teacherkitparent.presentation.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.valrorio.teacherkitparent.ParentApplication;

/**
 * Provides static methods for showing toasts
 */
public class Toaster {

    /**
     * You can use it when you want to show toast on a view, which was clicked by user
     */
    public static void shortToast(View clickedView, Window currentWindow, int resId) {
        // Uses the application context, so the toast does not depend on the clicked view's
        // context.
        Context context = ParentApplication.getInstance();
        String message = context.getString(resId);
        Toast toast = makeToast(message, Toast.LENGTH_SHORT);

        // Calculate the toast's location
        Rect frame = new Rect();
        currentWindow.getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] clickedViewWindowOffset = new int[2];
        clickedView.getLocationInWindow(clickedViewWindowOffset);
        int x = clickedViewWindowOffset[0] + frame.left;
        // Y position of the view within the visible frame. Example: window y 300 and frame.top 60
        // give 240.
        int y = clickedViewWindowOffset[1] - frame.top;

        // Calculate the measure specs from the display size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        currentWindow.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // In UNSPECIFIED mode the size acts only as a hint. This lets the toast
        // view measure its natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(displaymetrics.widthPixels, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(displaymetrics.heightPixels, View.MeasureSpec.UNSPECIFIED);

        // Apply the specs
        toast.getView().measure(widthSpec, heightSpec);

        // Show the toast below the clickedView
        toast.setGravity(Gravity.TOP, 0, y  + clickedView.getHeight());
        // Placed just below the view. Example: y 240 plus height 48 puts the toast 288 px from the
        // top.
        toast.show();
    }

    /**
     * Resolves the string through the application context, so this works without an Activity.
     */
    public static void shortToast(@StringRes int resId) {
        String message = ParentApplication.getInstance().getString(resId);
        shortToast(message);
    }

    public static void shortToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void longToast(@StringRes int resId) {
        String message = ParentApplication.getInstance().getString(resId);
        longToast(message);
    }

    public static void longToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static Toast makeToast(String message, @ToastLength int toastLength) {
        return Toast.makeText(ParentApplication.getInstance(), message, toastLength);
    }

    private static void show(String message, @ToastLength int toastLength) {
        makeToast(message, toastLength).show();
    }

    /**
     * Restricts toast lengths to the two Toast constants, checked by lint.
     */
    @IntDef({Toast.LENGTH_SHORT, Toast.LENGTH_LONG})
    private @interface ToastLength {}
}
