/*
 * Presenter lifecycle contract plus a hook that reports an unauthorized failure together with its
 * cause.
 */
package com.valrorio.teacherkitparent.presentation.presenters.base;

public interface MainPresenter extends LifeCyclePresenter {
    void unAuthorized(Throwable throwable);
}
