/*
 * Callback pair for validating a code: a Boolean result on success, or the Throwable on failure.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface IValidateAddedCodeRegistrationStudent extends IBaseInteractor {

    void onSuccess(Boolean validated);

    void onError(Throwable e);
}
