/*
 * Asks the server whether the school subscription tied to an email has expired, and hands the
 * Boolean to onGetSchoolSubscriptionExpirationComplete. Unlike the token-authorized requests, it
 * sends no authorization header, only the email. Failures are split three ways, and non-HTTP
 * errors get their own callback.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IGetSchoolSubscriptionExpirationInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks whether the school subscription of the user with this email has expired.
 */
public class GetSchoolSubscriptionExpirationInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.GetSchoolSubscriptionExpiration getSchoolSubscriptionExpiration;
    private String email;
    private IGetSchoolSubscriptionExpirationInteractor callback;

    public GetSchoolSubscriptionExpirationInteractorImpl(Controller.GetSchoolSubscriptionExpiration controller, String email, IGetSchoolSubscriptionExpirationInteractor callback) {
        this.getSchoolSubscriptionExpiration = controller;
        this.email = email;
        this.callback = callback;
        // Started from the constructor after the fields are set, since buildUseCaseObservable
        // reads them.
        execute(new ExpirationSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // No token is read from the preferences; the email is the only input.
        return getSchoolSubscriptionExpiration.get(email);
    }

    private final class ExpirationSubscriber extends Subscriber<Boolean> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The stack trace is printed for every failure before it is routed.
            e.printStackTrace();
            // A 401 goes to unAuthorized, other HTTP codes to onError, and a failure with no HTTP
            // answer (network, parsing) to the failure callback.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    callback.unAuthorized(e);
                else
                    callback.onError(e);
            } else
                callback.onGetSchoolSubscriptionExpirationFailure();
        }

        @Override
        public void onNext(Boolean expired) {
            // The Boolean is passed on unchanged.
            callback.onGetSchoolSubscriptionExpirationComplete(expired);
        }
    }
}
