/*
 * Fetches the parent's privacy-policy status with the stored token as soon as it is built. The
 * integer from the server goes unchanged to onGetStatusResponse; a 401 goes to unAuthorized and
 * every other failure to onError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IPrivacyPolicyInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Reads the parent's stored privacy-policy status (Constants.GDPR_*).
 */
public class GetPrivacyPolicyInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.GetGDPRStatus getGDPRStatus;
    private IPrivacyPolicyInteractor iPrivacyPolicyInteractor;

    public GetPrivacyPolicyInteractorImpl(Controller.GetGDPRStatus controller, IPrivacyPolicyInteractor callback) {
        this.getGDPRStatus = controller;
        this.iPrivacyPolicyInteractor = callback;
        // Starts the request. Both fields are set first because buildUseCaseObservable reads
        // getGDPRStatus.
        execute(new GetStatusSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The only input is the authorization header built from the stored token.
        return getGDPRStatus.get("Bearer " + preferences.getString("KEY_TOKEN", ""));
    }

    private final class GetStatusSubscriber extends Subscriber<Integer> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Status codes other than 401 are not told apart here; they all reach onError.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iPrivacyPolicyInteractor.unAuthorized(e);
                else
                    iPrivacyPolicyInteractor.onError(e);
            } else
                iPrivacyPolicyInteractor.onError(e);
        }

        @Override
        public void onNext(Integer status) {
            iPrivacyPolicyInteractor.onGetStatusResponse(status);
        }
    }
}
