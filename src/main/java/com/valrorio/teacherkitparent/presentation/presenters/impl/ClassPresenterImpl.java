/*
 * Connects a class-list view to a Retrofit-backed interactor. getStudentClasses builds the
 * GetStudentClasses API from the given Retrofit instance and hands it, with the student id and
 * this presenter as listener, to a new interactor. Results come back through onClassesList,
 * onError and unAuthorized, and each is forwarded unchanged to the view. The only shared state is
 * the latest interactor, which onDestroy unsubscribes; the other lifecycle hooks do nothing.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IStudentClassesInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentClassesInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.presentation.presenters.IClassView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import java.util.List;

import retrofit2.Retrofit;

public class ClassPresenterImpl implements MainPresenter, IStudentClassesInteractor {

    /**
     * Set once in the constructor and read by every callback without a check, so the constructor
     * argument must be non-null.
     */
    private IClassView iClassView;
    /**
     * Holds the interactor from the most recent getStudentClasses call and stays null until the
     * first call; a later call replaces the reference.
     */
    ResponseCallback responseCallback;

    public ClassPresenterImpl(IClassView iClassView) {
        this.iClassView = iClassView;
    }

    public void getStudentClasses(String studentId, Retrofit retrofit) {
        Controller.GetStudentClasses getStudentClasses = retrofit.create(Controller.GetStudentClasses.class);
        responseCallback = new StudentClassesInteractorImpl(studentId, getStudentClasses, this);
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

        // The null check covers a presenter destroyed before any request was made.
        if (responseCallback != null)
            responseCallback.unsubscribe();
    }

    @Override
    public void onClassesList(List<ClassItem> classItems) {
        iClassView.onClassesListRetrieve(classItems);
    }

    @Override
    public void onError(Throwable throwable) {
        iClassView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iClassView.unAuthorized(throwable);
    }
}
