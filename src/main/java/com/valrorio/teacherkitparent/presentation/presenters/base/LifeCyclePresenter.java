package com.valrorio.teacherkitparent.presentation.presenters.base;

/**
 * Hooks a screen calls on its presenter from the matching lifecycle methods.
 */
public interface LifeCyclePresenter {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
