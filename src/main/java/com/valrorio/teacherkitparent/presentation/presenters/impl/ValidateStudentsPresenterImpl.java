/*
 * Checks a code entered for student registration. validateCode creates the ValidateStudent API
 * from Retrofit and an interactor given the code and this presenter. The answer comes back as a
 * Boolean through onSuccess and goes to the view's onValidCode, and errors and unAuthorized pass
 * to the view as well. Unlike the other presenters here, onDestroy also drops the view reference
 * after unsubscribing.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IValidateAddedCodeRegistrationStudent;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.ValidateAddedCodeRegistrationImpl;
import com.valrorio.teacherkitparent.presentation.presenters.IValidateStudentView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import retrofit2.Retrofit;

public class ValidateStudentsPresenterImpl implements MainPresenter, IValidateAddedCodeRegistrationStudent {

    private IValidateStudentView validateStudentView;
    /**
     * Holds the most recent validation request and is null before validateCode runs.
     */
    ResponseCallback responseCallback;

    public ValidateStudentsPresenterImpl(IValidateStudentView validateStudentView) {
        this.validateStudentView = validateStudentView;
    }

    public void validateCode(String code, Retrofit retrofit) {
        Controller.ValidateStudent validateStudent = retrofit.create(Controller.ValidateStudent.class);
        responseCallback = new ValidateAddedCodeRegistrationImpl(validateStudent, code, this);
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

        // Guards against onDestroy being called before any code was validated.
        if (responseCallback != null) {
            responseCallback.unsubscribe();
        }

        // Drops this presenter's hold on the view; the callbacks below read the field directly, so
        // they are expected to run before this point.
        validateStudentView = null;
    }

    @Override
    public void onSuccess(Boolean isSuccess) {
        // The Boolean is forwarded boxed, exactly as the interactor supplies it.
        validateStudentView.onValidCode(isSuccess);
    }

    @Override
    public void onError(Throwable throwable) {
        validateStudentView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        validateStudentView.unAuthorized(throwable);
    }
}
