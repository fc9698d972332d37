/*
 * Fetches the classes of one student and hands the outcome to an IStudentClassesInteractor
 * callback. The constructor stores the student id, the GetStudentClasses controller and the
 * callback, then passes a ClassesSubscriber to UseCase.execute, with buildUseCaseObservable
 * supplying the request. The fields are assigned before execute so that buildUseCaseObservable
 * finds them set. The subscriber sends the class list to onClassesList, an HTTP 401 to
 * unAuthorized, and every other failure to onError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IStudentClassesInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;

import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class StudentClassesInteractorImpl extends UseCase implements ResponseCallback {

    private String studentId;
    private Controller.GetStudentClasses getStudentClasses;
    private IStudentClassesInteractor iStudentClassesInteractor;

    public StudentClassesInteractorImpl(String studentId, Controller.GetStudentClasses controller, IStudentClassesInteractor callback) {
        this.studentId = studentId;
        this.getStudentClasses = controller;
        this.iStudentClassesInteractor = callback;
        execute(new ClassesSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The header is "Bearer " followed by the token LoginActivity saves under KEY_TOKEN, or by
        // the default when none is stored.
        return getStudentClasses.getClasses("Bearer " + preferences.getString("KEY_TOKEN", ""), studentId);
    }

    private final class ClassesSubscriber extends Subscriber<List<ClassItem>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Only an HttpException carries a status code, so IO and parsing failures go straight
            // to onError.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iStudentClassesInteractor.unAuthorized(e);
                else
                    iStudentClassesInteractor.onError(e);
            } else
                iStudentClassesInteractor.onError(e);
        }

        @Override
        public void onNext(List<ClassItem> classItems) {
            iStudentClassesInteractor.onClassesList(classItems);
        }
    }
}
