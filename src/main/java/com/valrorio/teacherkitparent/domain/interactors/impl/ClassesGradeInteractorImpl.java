/*
 * Retrieves grade details for one student in one class and delivers them to a grade callback. The
 * constructor saves the summary model, controller and callback and then executes the use case
 * immediately. buildUseCaseObservable calls the controller with the stored bearer token and the
 * two ids taken from the model. The subscriber hands a single grade details response to
 * onGradeResponse, sends HTTP 401 failures to unAuthorized, and sends other failures to onError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IClassGradeInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradeDetailsResponse;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class ClassesGradeInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.GetClassGrade getClassGrade;
    private IClassGradeInteractor iClassGradeInteractor;
    /**
     * Package-private; it supplies the student and class ids when the request is built.
     */
    ClassSummaryModel classSummaryModel;

    public ClassesGradeInteractorImpl(ClassSummaryModel classSummaryModel, Controller.GetClassGrade controller, IClassGradeInteractor callback) {
        this.getClassGrade = controller;
        this.iClassGradeInteractor = callback;
        this.classSummaryModel = classSummaryModel;
        // Placed after the fields are set, since execution uses the model and callback.
        execute(new GradeSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The ids go in student-then-class order. The token is the "KEY_TOKEN" preference, and a
        // missing key leaves the header as "Bearer ".
        return getClassGrade.getClassGrades("Bearer " + preferences.getString("KEY_TOKEN", "")
                , classSummaryModel.getStudentId(), classSummaryModel.getClassId());
    }

    private final class GradeSubscriber extends Subscriber<GradeDetailsResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iClassGradeInteractor.unAuthorized(e);
                else
                    iClassGradeInteractor.onError(e);
            } else
                iClassGradeInteractor.onError(e);
        }

        @Override
        public void onNext(GradeDetailsResponse gradeDetailsResponse) {
            // Unlike the list-based requests, a single grade details object is emitted and passed
            // on.
            iClassGradeInteractor.onGradeResponse(gradeDetailsResponse);
        }
    }
}
