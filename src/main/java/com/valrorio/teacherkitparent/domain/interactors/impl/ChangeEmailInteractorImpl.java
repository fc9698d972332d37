/*
 * Sends an email change request with the stored bearer token and reports the server's integer
 * reply to a callback. The constructor saves the controller, request and callback and then calls
 * execute with the inner subscriber, so the request starts as soon as the object exists. The
 * subscriber maps the emitted integer to onSuccess, an HTTP 401 to unAuthorized, and any other
 * failure to onFailed.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.change_email.ChangeEmailRequest;
import com.valrorio.teacherkitparent.presentation.utils.callback.IChangeEmail;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class ChangeEmailInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.ChangeEmail changeEmail;
    private ChangeEmailRequest changeEmailRequest;
    private IChangeEmail iChangeEmail;

    public ChangeEmailInteractorImpl(Controller.ChangeEmail controller, ChangeEmailRequest request, IChangeEmail callback) {
        this.changeEmail = controller;
        this.changeEmailRequest = request;
        this.iChangeEmail = callback;
        // Started only after the request and callback are stored, since both are used once
        // execution begins.
        execute(new ChangeEmailSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The request body is passed through unchanged, and the header carries the "KEY_TOKEN"
        // preference; with no token saved, it is "Bearer " alone.
        return changeEmail.change("Bearer " + preferences.getString("KEY_TOKEN", ""), changeEmailRequest);
    }

    private final class ChangeEmailSubscriber extends Subscriber<Integer> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iChangeEmail.unAuthorized(e);
                else
                    iChangeEmail.onFailed(e);
            } else
                iChangeEmail.onFailed(e);
        }

        @Override
        public void onNext(Integer integer) {
            // The integer from the server is forwarded unchanged; its meaning is left to the
            // callback.
            iChangeEmail.onSuccess(integer);
        }
    }
}
