/*
 * Fetches the behaviour records of one student in one class and reports them to a behaviour
 * callback. Construction stores the summary model, controller and callback, then calls execute at
 * once. The observable is built from the controller with the stored bearer token plus the student
 * and class ids read from the model. The inner subscriber passes the list on, treats an HTTP 401
 * as unauthorized, and reports every other failure as an error.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IClassBehaviorInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.behavior.BehaviorResponse;

import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class ClassBehaviorInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.GetClassBehavior classBehavior;
    private IClassBehaviorInteractor iClassBehaviorInteractor;
    /**
     * Package-private; the model is read for its ids only when the observable is built.
     */
    ClassSummaryModel classSummaryModel;

    public ClassBehaviorInteractorImpl(ClassSummaryModel classSummaryModel, Controller.GetClassBehavior controller, IClassBehaviorInteractor callback) {
        this.classBehavior = controller;
        this.iClassBehaviorInteractor = callback;
        this.classSummaryModel = classSummaryModel;
        // Must follow the assignments, since the subscriber and observable rely on the callback
        // and model.
        execute(new BehaviorSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The student id precedes the class id. The header is "Bearer " followed by the
        // "KEY_TOKEN" value, or nothing after it if no token is saved.
        return classBehavior.getBehavior("Bearer " + preferences.getString("KEY_TOKEN", "")
                , classSummaryModel.getStudentId(), classSummaryModel.getClassId());
    }

    private final class BehaviorSubscriber extends Subscriber<List<BehaviorResponse>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iClassBehaviorInteractor.unAuthorized(e);
                else
                    iClassBehaviorInteractor.onError(e);
            } else
                iClassBehaviorInteractor.onError(e);
        }

        @Override
        public void onNext(List<BehaviorResponse> response) {
            // The response list is forwarded unchanged to the behaviour callback.
            iClassBehaviorInteractor.onBehaviorResponse(response);
        }
    }
}
