/*
 * View callbacks for registration, token retrieval and user-info loading, each pairing a success
 * method with its own Throwable error method.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationResponse;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface ILoginRegisterView extends IBaseView {
    void onRegistrationResponse(TokenResponse tokenResponse);

    void onRegisterError(Throwable e);

    void onTokenRetrieved(TokenResponse tokenResponse);

    void onTokenError(Throwable throwable);

    void onUserInfoResponse(UserInfoResponse body);

    void onUserInfoError(Throwable throwable);

    /**
     * An empty default, so implementers that never handle the password-reset response need not
     * override it.
     */
    default void onForgetPasswordResponse(RegistrationResponse response) {
    }

}
