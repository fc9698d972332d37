package com.valrorio.teacherkitparent.domain.interactors.base;

/**
 * Every interactor callback is also told when the server answers 401.
 */
public interface IBaseInteractor {
    void unAuthorized(Throwable throwable);
}
