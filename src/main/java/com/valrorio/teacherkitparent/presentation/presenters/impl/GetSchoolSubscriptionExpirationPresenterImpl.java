/*
 * Checks a school's subscription state for a view. getSchoolSubscriptionExpiration builds the API
 * from Retrofit and creates an interactor with the composite school id and this presenter as
 * listener. The outcome comes back either as a boolean through
 * onGetSchoolSubscriptionExpirationComplete or as a no-argument failure, and both reach the view
 * only while the view field is non-null. onError and unAuthorized forward straight to the view.
 * onDestroy unsubscribes the latest interactor.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IGetSchoolSubscriptionExpirationInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.GetSchoolSubscriptionExpirationInteractorImpl;
import com.valrorio.teacherkitparent.presentation.presenters.IGetSchoolSubscriptionExpirationView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import retrofit2.Retrofit;

public class GetSchoolSubscriptionExpirationPresenterImpl implements MainPresenter, IGetSchoolSubscriptionExpirationInteractor {

    private IGetSchoolSubscriptionExpirationView view;
    /**
     * Holds only the latest request and is null until the first call.
     */
    ResponseCallback callback;

    public GetSchoolSubscriptionExpirationPresenterImpl(IGetSchoolSubscriptionExpirationView view) {
        this.view = view;
    }

    public void getSchoolSubscriptionExpiration(String compositeSchoolId, Retrofit retrofit) {
        Controller.GetSchoolSubscriptionExpiration getSchoolSubscriptionExpiration = retrofit.create(Controller.GetSchoolSubscriptionExpiration.class);
        callback = new GetSchoolSubscriptionExpirationInteractorImpl(getSchoolSubscriptionExpiration, compositeSchoolId, this);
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
        if (callback != null)
            callback.unsubscribe();
    }

    @Override
    public void onGetSchoolSubscriptionExpirationComplete(boolean hasExpired) {
        // If no view is set, the result is dropped silently instead of raising a
        // NullPointerException.
        if (view != null)
            view.onGetSchoolSubscriptionExpirationComplete(hasExpired);
    }

    @Override
    public void onGetSchoolSubscriptionExpirationFailure() {
        // Carries no cause, so the view learns only that the check failed.
        if (view != null)
            view.onGetSchoolSubscriptionExpirationFailure();
    }

    @Override
    public void onError(Throwable throwable) {
        view.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        view.unAuthorized(throwable);
    }
}
