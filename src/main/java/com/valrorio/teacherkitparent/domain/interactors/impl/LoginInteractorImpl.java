/*
 * Requests an access token with the user's credentials. The client id and secret go into one
 * basic-auth header, and the grant type, username, password and scope from the TokenRequest go as
 * separate arguments. TokenSubscriber forwards the response or any error without looking at status
 * codes, and RegistrationTokenInteractorImpl reuses it.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.ITokenInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.login.TokenRequest;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;

import okhttp3.Credentials;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the token endpoint for a token with the password grant. Every error goes to onTokenError,
 * where the screen tells wrong credentials (400) from network failures.
 */
public class LoginInteractorImpl extends UseCase implements ResponseCallback {

    // The app's client credentials at the identity server
    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * Package-private so that RegistrationTokenInteractorImpl builds the same client credentials.
     */
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    private TokenRequest tokenRequest;
    private Controller.GetToken getToken;
    private ITokenInteractor iTokenInteractor;

    public LoginInteractorImpl(TokenRequest tokenRequest, Controller.GetToken getToken, ITokenInteractor iTokenInteractor) {
        this.tokenRequest = tokenRequest;
        this.getToken = getToken;
        this.iTokenInteractor = iTokenInteractor;
        // Starts the request after the fields are set. The subscriber is given the callback
        // directly because it is a static class and cannot reach this object's fields.
        execute(new TokenSubscriber(iTokenInteractor));
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // OkHttp's Credentials.basic encodes the id and secret into one Basic authorization header
        // value.
        return getToken.getToken(Credentials.basic(CLIENT_ID, CLIENT_SECRET), tokenRequest.getGrant_type(),
                tokenRequest.getUsername(), tokenRequest.getPassword(), tokenRequest.getScope());
    }

    /**
     * Shared with RegistrationTokenInteractorImpl, which asks the same endpoint.
     */
    static final class TokenSubscriber extends Subscriber<TokenResponse> {

        private ITokenInteractor iTokenInteractor;

        TokenSubscriber(ITokenInteractor iTokenInteractor) {
            this.iTokenInteractor = iTokenInteractor;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // There is no 401 check here: every failure, HTTP or not, goes to onTokenError.
            iTokenInteractor.onTokenError(e);
        }

        @Override
        public void onNext(TokenResponse tokenResponse) {
            iTokenInteractor.onTokenRetrieved(tokenResponse);
        }
    }
}
