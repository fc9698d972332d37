/*
 * Declares a single callback that passes a Throwable to unAuthorized.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

public interface IBaseView {
    void unAuthorized(Throwable throwable);

}
