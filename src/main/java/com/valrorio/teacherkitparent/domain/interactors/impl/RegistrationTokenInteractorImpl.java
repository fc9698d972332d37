/*
 * Requests a token that is not tied to a user. It uses the same client credentials and
 * TokenSubscriber as LoginInteractorImpl, so the result and every error reach the same
 * ITokenInteractor methods.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.ITokenInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.login.TokenRequest;

import okhttp3.Credentials;

import rx.Observable;

/**
 * Asks the token endpoint for a token without a user (grant_type and scope only), as registration
 * needs. Every error goes to onTokenError.
 */
public class RegistrationTokenInteractorImpl extends UseCase implements ResponseCallback {

    private TokenRequest tokenRequest;
    private Controller.GetRegistrationToken getToken;

    /**
     * The callback is not stored; only the subscriber created here holds it.
     */
    public RegistrationTokenInteractorImpl(TokenRequest tokenRequest, Controller.GetRegistrationToken getToken, ITokenInteractor iTokenInteractor) {
        this.tokenRequest = tokenRequest;
        this.getToken = getToken;
        execute(new LoginInteractorImpl.TokenSubscriber(iTokenInteractor));
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Only the grant type and scope are sent; any username or password set on tokenRequest is
        // ignored.
        return getToken.getToken(Credentials.basic(LoginInteractorImpl.CLIENT_ID, LoginInteractorImpl.CLIENT_SECRET),
                tokenRequest.getGrant_type(), tokenRequest.getScope());
    }
}
