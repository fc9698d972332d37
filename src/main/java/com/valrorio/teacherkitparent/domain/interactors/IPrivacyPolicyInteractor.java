/*
 * Callbacks for the privacy-policy status: a Boolean after saving, an Integer after reading, or a
 * Throwable on error.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface IPrivacyPolicyInteractor extends IBaseInteractor {

    void onSaveResponse(Boolean status);

    void onError(Throwable e);

    void onGetStatusResponse(Integer status);

}
