/*
 * Reads and saves a privacy-policy status through two Retrofit APIs. getGDPRStatus and
 * saveGDPRStatus each build their API and an interactor with this presenter as listener. The
 * fetched status arrives as an Integer in onGetStatusResponse and the save outcome as a Boolean in
 * onSaveResponse, and both are forwarded to the view. Both methods write the same field, so it
 * holds whichever interactor was created last, and that one is what onDestroy unsubscribes.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IPrivacyPolicyInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.GetPrivacyPolicyInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.SavePrivacyPolicyInteractorImpl;
import com.valrorio.teacherkitparent.presentation.presenters.IPrivacyPolicyView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import retrofit2.Retrofit;

public class PrivacyPolicyPresenterImpl implements MainPresenter, IPrivacyPolicyInteractor {
    private IPrivacyPolicyView iPrivacyPolicyView;
    /**
     * Shared by get and save, and null until either one is called, a case the check in onDestroy
     * handles.
     */
    ResponseCallback responseCallback;

    public PrivacyPolicyPresenterImpl(IPrivacyPolicyView privacyPolicyView) {
        this.iPrivacyPolicyView = privacyPolicyView;
    }

    public void getGDPRStatus(Retrofit retrofit) {
        Controller.GetGDPRStatus getGDPRStatus = retrofit.create(Controller.GetGDPRStatus.class);
        responseCallback = new GetPrivacyPolicyInteractorImpl(getGDPRStatus, this);
    }

    /**
     * The int status goes to the interactor exactly as given, with no range check here.
     */
    public void saveGDPRStatus(int status, Retrofit retrofit) {
        Controller.SaveGDPRStatus saveGDPRStatus = retrofit.create(Controller.SaveGDPRStatus.class);
        responseCallback = new SavePrivacyPolicyInteractorImpl(saveGDPRStatus, status, this);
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
        if (responseCallback != null) {
            responseCallback.unsubscribe();
        }
    }

    @Override
    public void onSaveResponse(Boolean isSaved) {
        // isSaved is a boxed Boolean passed through unchanged, so whatever the interactor
        // supplies, including null, reaches the view.
        iPrivacyPolicyView.onSaveStatus(isSaved);
    }

    @Override
    public void onGetStatusResponse(Integer policyStatus) {
        // The status stays a boxed Integer; no unboxing happens in this presenter.
        iPrivacyPolicyView.onGetStatus(policyStatus);
    }

    @Override
    public void onError(Throwable throwable) {
        iPrivacyPolicyView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iPrivacyPolicyView.unAuthorized(throwable);
    }
}
