/*
 * Sends registrationBody to the register endpoint as soon as the object is built, without reading
 * the stored token. The reply is parsed as a TokenResponse and passed on unchanged. A 401 goes to
 * unAuthorized, and every other failure goes to onRegistrationError, the callback that
 * ForgottenPasswordInteractorImpl also uses.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IRegistrationInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationBody;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Registers the parent with the student code; a refused registration still arrives at
 * onRegisteredSuccess, carrying error and error_description.
 */
public class RegistrationInteractorImpl extends UseCase implements ResponseCallback {

    private RegistrationBody registrationBody;
    private Controller.Register register;
    private IRegistrationInteractor iRegistrationInteractor;

    public RegistrationInteractorImpl(RegistrationBody registrationBody, Controller.Register register, IRegistrationInteractor iRegistrationInteractor) {
        this.registrationBody = registrationBody;
        this.register = register;
        this.iRegistrationInteractor = iRegistrationInteractor;
        // The body must be set before execute, which builds the request at once.
        execute(new RegistrationSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The body is sent as is; none of its fields are checked here.
        return register.register(registrationBody);
    }

    private final class RegistrationSubscriber extends Subscriber<TokenResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Only HTTP failures carry a code; a network or parsing failure always goes to
            // onRegistrationError.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iRegistrationInteractor.unAuthorized(e);
                else
                    iRegistrationInteractor.onRegistrationError(e);
            } else
                iRegistrationInteractor.onRegistrationError(e);
        }

        @Override
        public void onNext(TokenResponse tokenResponse) {
            iRegistrationInteractor.onRegisteredSuccess(tokenResponse);
        }
    }
}
