/*
 * Stores the parent's privacy-policy answer on the server, authorized with the token from the
 * preferences, and starts the call from the constructor. The Boolean reply goes to onSaveResponse.
 * A 401 goes to unAuthorized and other failures to onError, the same callbacks that
 * GetPrivacyPolicyInteractorImpl uses.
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
 * Saves the parent's answer to the privacy policy (Constants.GDPR_ACCEPTED or GDPR_REJECTED).
 */
public class SavePrivacyPolicyInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.SaveGDPRStatus saveGDPRStatus;
    /**
     * Passed to the server as is; no range check is made here.
     */
    private int status;
    private IPrivacyPolicyInteractor iPrivacyPolicyInteractor;

    public SavePrivacyPolicyInteractorImpl(Controller.SaveGDPRStatus controller, int status, IPrivacyPolicyInteractor callback) {
        this.saveGDPRStatus = controller;
        this.status = status;
        this.iPrivacyPolicyInteractor = callback;
        // Runs after all fields are set, since buildUseCaseObservable reads status and
        // saveGDPRStatus.
        execute(new SaveStatusSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return saveGDPRStatus.save("Bearer " + preferences.getString("KEY_TOKEN", ""), status);
    }

    private final class SaveStatusSubscriber extends Subscriber<Boolean> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iPrivacyPolicyInteractor.unAuthorized(e);
                else
                    iPrivacyPolicyInteractor.onError(e);
            } else
                iPrivacyPolicyInteractor.onError(e);
        }

        @Override
        public void onNext(Boolean isSaved) {
            // A false reply still counts as a successful call and arrives here, not at onError.
            iPrivacyPolicyInteractor.onSaveResponse(isSaved);
        }
    }
}
