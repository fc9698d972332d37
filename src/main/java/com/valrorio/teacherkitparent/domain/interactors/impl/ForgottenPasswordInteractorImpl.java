/*
 * Requests a password reset for the email in registrationBody. The constructor saves its inputs
 * and starts the call. buildUseCaseObservable sends the given token as a bearer header, along with
 * the app's current language and the email. A reply goes to onForgetPasswordResponse, a 401 to
 * unAuthorized, and any other failure to onRegistrationError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IRegistrationInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationBody;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationResponse;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks for a password reset of registrationBody's email, in the app's language, authorized with
 * the given access token.
 */
public class ForgottenPasswordInteractorImpl extends UseCase implements ResponseCallback {

    /**
     * Passed in by the caller rather than read from the preferences, unlike token-authorized calls
     * such as DeleteStudentInteractorImpl.
     */
    private String token;
    private RegistrationBody registrationBody;
    private Controller.ForgottenPassword forgottenPassword;
    private IRegistrationInteractor iRegistrationInteractor;

    public ForgottenPasswordInteractorImpl(String token, RegistrationBody registrationBody, Controller.ForgottenPassword forgottenPassword, IRegistrationInteractor iRegistrationInteractor) {
        this.token = token;
        this.registrationBody = registrationBody;
        this.forgottenPassword = forgottenPassword;
        this.iRegistrationInteractor = iRegistrationInteractor;
        // Called last so that buildUseCaseObservable sees every field.
        execute(new ForgottenPasswordSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The language is read from the application context at request time, so a locale change
        // made before the call is picked up by this request.
        return forgottenPassword.getForggtenPassword("Bearer " + token,
                LocaleHelper.getLanguage(ParentApplication.getInstance()), registrationBody.getEmail());
    }

    private final class ForgottenPasswordSubscriber extends Subscriber<RegistrationResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A 401 goes to unAuthorized. Every other failure, HTTP or not, goes to
            // onRegistrationError, the same path that RegistrationInteractorImpl uses.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iRegistrationInteractor.unAuthorized(e);
                else
                    iRegistrationInteractor.onRegistrationError(e);
            } else
                iRegistrationInteractor.onRegistrationError(e);
        }

        @Override
        public void onNext(RegistrationResponse registrationResponse) {
            iRegistrationInteractor.onForgetPasswordResponse(registrationResponse);
        }
    }
}
