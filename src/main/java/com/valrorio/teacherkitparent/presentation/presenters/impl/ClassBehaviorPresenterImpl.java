/*
 * Fetches behavior records for a class summary and passes them to a view. getBehavior builds the
 * endpoint from the supplied Retrofit instance and gives it, with the class summary model and this
 * presenter, to an interactor. The behavior list, errors and unauthorized responses are each
 * forwarded to the view without change, and onDestroy unsubscribes the stored handle.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IClassBehaviorInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.ClassBehaviorInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.behavior.BehaviorResponse;
import com.valrorio.teacherkitparent.presentation.presenters.IClassBehaviorView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import java.util.List;

import retrofit2.Retrofit;

public class ClassBehaviorPresenterImpl implements MainPresenter, IClassBehaviorInteractor {
    /**
     * Null until getBehavior runs, which is why onDestroy checks it.
     */
    ResponseCallback responseCallback;
    private IClassBehaviorView iClassBehaviorView;

    public ClassBehaviorPresenterImpl(IClassBehaviorView iClassBehaviorView) {
        this.iClassBehaviorView = iClassBehaviorView;
    }

    /**
     * Only the latest request's handle is kept for onDestroy.
     */
    public void getBehavior(ClassSummaryModel classSummaryModel, Retrofit retrofit) {
        Controller.GetClassBehavior getClassBehavior = retrofit.create(Controller.GetClassBehavior.class);
        // The new interactor replaces any earlier one in the field; the earlier one is not
        // unsubscribed here.
        responseCallback = new ClassBehaviorInteractorImpl(classSummaryModel, getClassBehavior, this);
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
    public void onBehaviorResponse(List<BehaviorResponse> behaviorResponses) {
        // Unlike the attendance presenter, records are passed through without any default values
        // filled in.
        iClassBehaviorView.onBehaviorResponse(behaviorResponses);
    }

    @Override
    public void onError(Throwable throwable) {
        iClassBehaviorView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iClassBehaviorView.unAuthorized(throwable);
    }
}
