/*
 * Links a child to the parent by student code, authorized with the stored token, and starts the
 * call as soon as the object is built. The added child comes back as a StudentsItem for
 * onCodeAdded. A 401 goes to unAuthorized and every other failure to onCodeError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IStudentCodeAddInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Adds a child to the parent by the child's student code; the server answers the added child.
 */
public class StudentAddCodeInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.AddStudentCode addStudentCode;
    /**
     * Sent as given; the code is not trimmed or checked here.
     */
    private String code;
    private IStudentCodeAddInteractor iStudentCodeAddInteractor;

    public StudentAddCodeInteractorImpl(Controller.AddStudentCode controller, String code, IStudentCodeAddInteractor callback) {
        this.addStudentCode = controller;
        this.code = code;
        this.iStudentCodeAddInteractor = callback;
        // This is the last step of the constructor, since buildUseCaseObservable reads code and
        // addStudentCode.
        execute(new AddCodeSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return addStudentCode.addCode("Bearer " + preferences.getString("KEY_TOKEN", ""), code);
    }

    private final class AddCodeSubscriber extends Subscriber<StudentsItem> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A status other than 401 and a failure with no HTTP reply both end in onCodeError.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iStudentCodeAddInteractor.unAuthorized(e);
                else
                    iStudentCodeAddInteractor.onCodeError(e);
            } else
                iStudentCodeAddInteractor.onCodeError(e);
        }

        @Override
        public void onNext(StudentsItem studentsItem) {
            iStudentCodeAddInteractor.onCodeAdded(studentsItem);
        }
    }
}
