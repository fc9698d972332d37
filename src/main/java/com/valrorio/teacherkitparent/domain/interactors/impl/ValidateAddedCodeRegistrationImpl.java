/*
 * Asks the server whether a student id is valid through the ValidateStudent Retrofit service and
 * reports the answer to an IValidateAddedCodeRegistrationStudent; the request starts from the
 * constructor. The request carries only the student id, with no Bearer token or preferences read.
 * ValidateStudentSubscriber passes the Boolean result to onSuccess, a 401 to unAuthorized and
 * every other error to onError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IValidateAddedCodeRegistrationStudent;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class ValidateAddedCodeRegistrationImpl extends UseCase implements ResponseCallback {

    private Controller.ValidateStudent validateStudent;
    private String studentId;
    private IValidateAddedCodeRegistrationStudent validateAddedCodeRegistrationStudent;

    public ValidateAddedCodeRegistrationImpl(Controller.ValidateStudent validateStudent, String studentId, IValidateAddedCodeRegistrationStudent validateAddedCodeRegistrationStudent) {
        this.validateStudent = validateStudent;
        // All three fields are assigned before execute, because buildUseCaseObservable reads
        // validateStudent and studentId and the subscriber calls the callback.
        this.studentId = studentId;
        this.validateAddedCodeRegistrationStudent = validateAddedCodeRegistrationStudent;

        execute(new ValidateStudentSubscriber());


    }

    @Override
    protected Observable buildUseCaseObservable() {
        // studentId is passed exactly as it was given to the constructor and is not checked here
        // for null or empty.
        return validateStudent.validate(studentId);
    }

    private final class ValidateStudentSubscriber extends Subscriber<Boolean> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A 401 goes to unAuthorized; other HTTP codes and non-HTTP errors go to onError.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    validateAddedCodeRegistrationStudent.unAuthorized(e);
                else
                    validateAddedCodeRegistrationStudent.onError(e);
            } else
                validateAddedCodeRegistrationStudent.onError(e);
        }

        @Override
        public void onNext(Boolean isValid) {
            // The server's Boolean is forwarded unchanged, so false means the id was judged
            // invalid, while a failed request arrives in onError instead.
            validateAddedCodeRegistrationStudent.onSuccess(isValid);
        }
    }
}
