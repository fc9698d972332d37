/*
 * Fetches lessons for a calendar view by one of two routes: by student and class, or by student
 * alone. Both routes build their endpoint from the supplied Retrofit instance and store the
 * interactor they create in the same handle field. Both report through the same onLessonsLoaded,
 * onError and unAuthorized, which forward unchanged to the view. onDestroy unsubscribes whichever
 * request was made last.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.ICalendarInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.CalendarInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.CalendarPerStudentInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.classes.LessonsResponse;
import com.valrorio.teacherkitparent.presentation.presenters.ICalendarView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import retrofit2.Retrofit;

public class CalendarViewPresenterImpl implements MainPresenter, ICalendarInteractor {
    /**
     * Shared by both request methods and overwritten by each call. After getLessons followed by
     * getLessonsPerStudent, only the second is unsubscribed on destroy.
     */
    ResponseCallback responseCallback;
    private ICalendarView iCalendarView;


    public CalendarViewPresenterImpl(ICalendarView iCalendarView) {
        this.iCalendarView = iCalendarView;
    }

    /**
     * Both ids go to the interactor, which calls back into this presenter.
     */
    public void getLessons(String studentId, String classId, Retrofit retrofit) {
        Controller.GetLessons getLessons = retrofit.create(Controller.GetLessons.class);
        responseCallback = new CalendarInteractorImpl(getLessons, studentId, classId, this);
    }

    /**
     * Per-student variant that takes no class id. Its results arrive through the same
     * onLessonsLoaded as getLessons.
     */
    public void getLessonsPerStudent(String studentId, Retrofit retrofit) {
        Controller.GetLessonsPerStudent getLessonsPerStudent = retrofit.create(Controller.GetLessonsPerStudent.class);
        responseCallback = new CalendarPerStudentInteractorImpl(getLessonsPerStudent, studentId, this);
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
        // A null handle means neither request method has been called yet.
        if (responseCallback != null)
            responseCallback.unsubscribe();
    }

    @Override
    public void onLessonsLoaded(LessonsResponse response) {
        // The response carries no indication of which request produced it, so the view handles
        // both routes the same way.
        iCalendarView.onLessonsLoaded(response);
    }

    @Override
    public void onError(Throwable throwable) {
        iCalendarView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iCalendarView.unAuthorized(throwable);
    }
}
