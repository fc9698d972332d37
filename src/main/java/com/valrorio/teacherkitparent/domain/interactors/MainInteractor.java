/*
 * Declares an onDestroy hook plus nested CallbackStates for showing and hiding progress, failures
 * carrying a message and a click listener, and unauthorized responses.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import android.view.View;

public interface MainInteractor {
    void onDestroy();

    interface CallbackStates {
        void showProgress();

        void hideProgress();

        void failure(String errorMessage, View.OnClickListener onClickListener);

        void unAuthorized();
    }
}
