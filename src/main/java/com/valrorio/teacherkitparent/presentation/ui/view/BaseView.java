/*
 * Declares two error callbacks: a connection error with a listener, and a message whose listener
 * may be null.
 */
package com.valrorio.teacherkitparent.presentation.ui.view;

import android.view.View;

import androidx.annotation.Nullable;

public interface BaseView {

    void showConnectionError(View.OnClickListener listener);

    void showError(String errorMessage, @Nullable View.OnClickListener errorListener);
}
