/*
 * Retrieves the attendance records of one student in one class and passes them to an attendance
 * callback. The constructor takes a ClassSummaryModel, the controller and the callback, stores
 * them, and starts execution straight away. buildUseCaseObservable reads both ids from the model
 * at build time and adds the stored bearer token. The inner subscriber sends the list to
 * onAttendanceResponse, a 401 HTTP error to unAuthorized, and other errors to onError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IClassAttendanceInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.AttendanceDetailsResponse;

import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class ClassAttendanceInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.GetClassAttendance getClassAttendance;
    private IClassAttendanceInteractor iClassAttendanceInteractor;
    /**
     * Package-private; the ids are taken from this model when the request is built, not copied at
     * construction.
     */
    ClassSummaryModel classSummaryModel;

    public ClassAttendanceInteractorImpl(ClassSummaryModel classSummaryModel, Controller.GetClassAttendance controller, IClassAttendanceInteractor callback) {
        this.getClassAttendance = controller;
        this.iClassAttendanceInteractor = callback;
        this.classSummaryModel = classSummaryModel;
        // Runs after all three fields are assigned, because the model supplies the ids once
        // execution begins.
        execute(new AttendanceSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The argument order is student id, then class id. A null model throws here. The token
        // comes from "KEY_TOKEN", with a bare "Bearer " header when it is absent.
        return getClassAttendance.getClassAttendance("Bearer " + preferences.getString("KEY_TOKEN", "")
                , classSummaryModel.getStudentId(), classSummaryModel.getClassId());
    }

    private final class AttendanceSubscriber extends Subscriber<List<AttendanceDetailsResponse>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iClassAttendanceInteractor.unAuthorized(e);
                else
                    iClassAttendanceInteractor.onError(e);
            } else
                iClassAttendanceInteractor.onError(e);
        }

        @Override
        public void onNext(List<AttendanceDetailsResponse> attendanceDetailsResponses) {
            // The list is forwarded as received, whether empty or not.
            iClassAttendanceInteractor.onAttendanceResponse(attendanceDetailsResponses);
        }
    }
}
