/*
 * Callbacks for registration and password recovery: a TokenResponse when registration succeeds, a
 * Throwable when it fails, and a RegistrationResponse for the forgotten-password request, which
 * has no error callback of its own.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationResponse;

public interface IRegistrationInteractor extends IBaseInteractor {

    void onRegisteredSuccess(TokenResponse tokeResponse);

    void onRegistrationError(Throwable e);

    void onForgetPasswordResponse(RegistrationResponse body);
}
