/*
 * Sends a change-email request and relays the outcome. The presenter implements IChangeEmail and
 * also wraps another IChangeEmail: the interactor reports to this presenter, which forwards
 * onSuccess, onFailed and unAuthorized to the wrapped listener. onDestroy unsubscribes the latest
 * request.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.ChangeEmailInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.change_email.ChangeEmailRequest;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;
import com.valrorio.teacherkitparent.presentation.utils.callback.IChangeEmail;

import retrofit2.Retrofit;

public class ChangeEmailPresenterImpl implements MainPresenter, IChangeEmail {
    ResponseCallback responseCallback;
    /**
     * The listener that every callback is forwarded to. It is never null-checked.
     */
    private IChangeEmail iChangeEmail;

    public ChangeEmailPresenterImpl(IChangeEmail iChangeEmail) {
        this.iChangeEmail = iChangeEmail;
    }

    public void changeEmail(ChangeEmailRequest changeEmailRequest, Retrofit retrofit) {
        Controller.ChangeEmail changeEmail = retrofit.create(Controller.ChangeEmail.class);
        // This presenter is given as the interactor's callback, not the wrapped listener, so
        // results pass through the forwarding methods below.
        responseCallback = new ChangeEmailInteractorImpl(changeEmail, changeEmailRequest, this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Only the most recent changeEmail call is unsubscribed.
        if (responseCallback != null)
            responseCallback.unsubscribe();
    }

    @Override
    public void onSuccess(int statusCode) {
        // The status code is forwarded unchanged; the presenter does not check its value.
        iChangeEmail.onSuccess(statusCode);
    }

    @Override
    public void onFailed(Throwable throwable) {
        iChangeEmail.onFailed(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iChangeEmail.unAuthorized(throwable);
    }
}
