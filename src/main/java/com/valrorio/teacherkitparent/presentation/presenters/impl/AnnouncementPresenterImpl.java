/*
 * Loads announcements and passes the outcome to a view. getAnnouncement builds the endpoint from
 * the supplied Retrofit instance and hands it, with the request and this presenter, to an
 * interactor; no further call is made on that interactor here. The interactor reports back through
 * onAnnouncementLoaded, onError or unAuthorized, and each is forwarded unchanged to the view.
 * onDestroy unsubscribes the stored handle.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IAnnouncementInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.AnnouncementInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementRequest;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.presentation.presenters.IAnnouncementView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

import retrofit2.Retrofit;

public class AnnouncementPresenterImpl implements MainPresenter, IAnnouncementInteractor {
    /**
     * Null until the first getAnnouncement. Each call overwrites it, so an earlier request's
     * handle is no longer unsubscribed on destroy.
     */
    ResponseCallback responseCallback;
    private IAnnouncementView iAnnouncementView;

    public AnnouncementPresenterImpl(IAnnouncementView iAnnouncementView) {
        this.iAnnouncementView = iAnnouncementView;
    }

    public void getAnnouncement(AnnouncementRequest announcementRequest, Retrofit retrofit) {
        // retrofit.create builds a new proxy for the endpoint interface on every call.
        Controller.GetAnnouncements getAnnouncements = retrofit.create(Controller.GetAnnouncements.class);
        responseCallback = new AnnouncementInteractorImpl(getAnnouncements, announcementRequest, this);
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
        // The null check lets destroy run safely when no request was ever made.
        if (responseCallback != null)
            responseCallback.unsubscribe();
    }

    @Override
    public void onAnnouncementLoaded(ArrayList<AnnouncementResponse> response) {
        // The list is passed on as received, with no filtering or null check.
        iAnnouncementView.onAnnouncementLoaded(response);
    }

    @Override
    public void onError(Throwable throwable) {
        iAnnouncementView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iAnnouncementView.unAuthorized(throwable);
    }
}
