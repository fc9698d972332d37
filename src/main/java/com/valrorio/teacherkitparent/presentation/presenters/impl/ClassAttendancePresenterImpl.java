/*
 * Fetches attendance for a class summary and hands it to a view. getAttendance builds the endpoint
 * from the given Retrofit instance and passes it, with the class summary model and this presenter,
 * to an interactor. When the list arrives, any entry without a lesson title is given a default
 * title before the whole list is forwarded. Errors and unauthorized responses go to the view
 * unchanged, and onDestroy unsubscribes the latest request.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IClassAttendanceInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.ClassAttendanceInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.AttendanceDetailsResponse;
import com.valrorio.teacherkitparent.presentation.presenters.IClassAttendanceView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import java.util.List;

import retrofit2.Retrofit;

public class ClassAttendancePresenterImpl implements MainPresenter, IClassAttendanceInteractor {
    /**
     * The latest request's handle, overwritten by each getAttendance call.
     */
    ResponseCallback responseCallback;
    private IClassAttendanceView iClassAttendanceView;

    public ClassAttendancePresenterImpl(IClassAttendanceView iClassAttendanceView) {
        this.iClassAttendanceView = iClassAttendanceView;
    }

    public void getAttendance(ClassSummaryModel classSummaryModel, Retrofit retrofit) {
        Controller.GetClassAttendance getClassAttendance = retrofit.create(Controller.GetClassAttendance.class);
        // The model comes first in this interactor's arguments, unlike the announcement and
        // calendar interactors, which take the endpoint first.
        responseCallback = new ClassAttendanceInteractorImpl(classSummaryModel, getClassAttendance, this);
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
        if (responseCallback != null)
            responseCallback.unsubscribe();
    }

    @Override
    public void onAttendanceResponse(List<AttendanceDetailsResponse> attendanceDetailsResponses) {
        // Entries are changed in place, and the list must be non-null. Example: titles [null, "",
        // "Math"] become ["Untitled Lesson", "Untitled Lesson", "Math"]. A title of only spaces is
        // not empty, so it is kept.
        for (AttendanceDetailsResponse response : attendanceDetailsResponses) {
            if (response.getLessonTitle() == null || response.getLessonTitle().isEmpty()) {
                response.setLessonTitle("Untitled Lesson");
            }
        }
        // The view receives the same list object, with its titles filled.
        iClassAttendanceView.onClassAttendance(attendanceDetailsResponses);
    }

    @Override
    public void onError(Throwable throwable) {
        iClassAttendanceView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iClassAttendanceView.unAuthorized(throwable);
    }
}
