package com.valrorio.teacherkitparent.domain.interactors.base;

/**
 * Handle a presenter keeps on its running request, so that onDestroy can stop the delivery.
 */
public interface ResponseCallback {
    void unsubscribe();
}
