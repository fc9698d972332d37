/*
 * Loads the class summary for one student in one class and passes it to a summary callback. The
 * constructor keeps the summary model, controller and callback, then starts the use case right
 * away. The observable comes from the controller with the stored bearer token and the student and
 * class ids read from the model. The subscriber reports the summary through onClassesList, an HTTP
 * 401 through unAuthorized, and any other failure through onError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IClassSummaryInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.classes.ClassSummaryResponse;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class ClassesSummaryInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.GetClassSummary classSummary;
    private IClassSummaryInteractor iClassSummaryInteractor;
    /**
     * Package-private; the ids are read from it only when the observable is created.
     */
    ClassSummaryModel classSummaryModel;

    public ClassesSummaryInteractorImpl(ClassSummaryModel classSummaryModel, Controller.GetClassSummary controller, IClassSummaryInteractor callback) {
        this.classSummary = controller;
        this.iClassSummaryInteractor = callback;
        this.classSummaryModel = classSummaryModel;
        // Comes after the assignments, because starting execution earlier would find the model and
        // callback unset.
        execute(new ClassSummarySubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The student id is passed before the class id. With no "KEY_TOKEN" saved, the header is
        // the bare "Bearer " prefix, and a null model throws here.
        return classSummary.getClassSummary("Bearer " + preferences.getString("KEY_TOKEN", "")
                , classSummaryModel.getStudentId(), classSummaryModel.getClassId());
    }

    private final class ClassSummarySubscriber extends Subscriber<ClassSummaryResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code()==401)
                    iClassSummaryInteractor.unAuthorized(e);
                else
                    iClassSummaryInteractor.onError(e);
            } else
                iClassSummaryInteractor.onError(e);
        }

        @Override
        public void onNext(ClassSummaryResponse classSummary) {
            // The single summary object is forwarded as received.
            iClassSummaryInteractor.onClassesList(classSummary);
        }
    }
}
