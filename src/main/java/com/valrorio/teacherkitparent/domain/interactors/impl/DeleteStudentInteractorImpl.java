/*
 * Deletes one child from the parent account. The constructor stores the controller, id and
 * callback and then starts the request at once, so the fields must be set before execute. The
 * request is authorized with the stored token, and the subscriber sorts the outcome: the returned
 * id goes to onStudentDeleted, a 401 to unAuthorized, and anything else to onError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IStudentsInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Removes a child from the parent; the server answers the removed child's id, which goes to
 * onStudentDeleted.
 */
public class DeleteStudentInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.DeleteStudent deleteStudent;
    private String studentId;
    private IStudentsInteractor iStudentsInteractor;

    public DeleteStudentInteractorImpl(Controller.DeleteStudent controller, String studentId, IStudentsInteractor callback) {
        this.deleteStudent = controller;
        this.studentId = studentId;
        this.iStudentsInteractor = callback;
        // execute must come last, since buildUseCaseObservable reads studentId and deleteStudent.
        execute(new DeleteSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The token comes from the preferences that the UseCase constructor injected.
        return deleteStudent.delete("Bearer " + preferences.getString("KEY_TOKEN", ""), studentId);
    }

    private final class DeleteSubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Only an HttpException carries a status code; network and parsing errors fall through
            // to onError.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iStudentsInteractor.unAuthorized(e);
                else
                    iStudentsInteractor.onError(e);
            } else
                iStudentsInteractor.onError(e);
        }

        @Override
        public void onNext(String removedStudentId) {
            iStudentsInteractor.onStudentDeleted(removedStudentId);
        }
    }
}
