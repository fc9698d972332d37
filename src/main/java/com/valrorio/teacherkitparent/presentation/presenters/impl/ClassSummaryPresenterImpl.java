/*
 * Serves a screen that loads two kinds of data, a class summary and announcements, from separate
 * Retrofit APIs. Each request method creates its API proxy from the passed Retrofit instance,
 * builds an interactor with this presenter as listener, and keeps it in a shared list. Replies
 * arrive through onClassesList and onAnnouncementLoaded. Failures from both interactors go through
 * the same onError and unAuthorized, so the call alone does not say which request failed.
 * onDestroy unsubscribes every kept interactor, and the other lifecycle hooks are empty.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IAnnouncementInteractor;
import com.valrorio.teacherkitparent.domain.interactors.IClassSummaryInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.AnnouncementInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.ClassesSummaryInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementRequest;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.domain.models.classes.ClassSummaryResponse;
import com.valrorio.teacherkitparent.presentation.presenters.IClassSummaryView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ClassSummaryPresenterImpl implements MainPresenter, IClassSummaryInteractor, IAnnouncementInteractor {

    private IClassSummaryView iClassSummaryView;
    /**
     * Starts empty, so onDestroy before any request loops zero times; entries are only added,
     * never removed.
     */
    List<ResponseCallback> responseCallbacks = new ArrayList<>();

    public ClassSummaryPresenterImpl(IClassSummaryView classSummaryView) {
        iClassSummaryView = classSummaryView;
    }

    /**
     * Each request started is kept, and onDestroy unsubscribes them all.
     */
    public void getClasseSummary(ClassSummaryModel classSummaryModel, Retrofit retrofit) {
        // retrofit.create returns a Retrofit proxy that implements the GetClassSummary interface,
        // and a new proxy is made on every call.
        Controller.GetClassSummary getClassSummary = retrofit.create(Controller.GetClassSummary.class);
        responseCallbacks.add(new ClassesSummaryInteractorImpl(classSummaryModel, getClassSummary, this));
    }

    public void getAnnouncement(AnnouncementRequest announcementRequest, Retrofit retrofit) {
        // The argument order differs from the class summary interactor: the API comes first, then
        // the request.
        Controller.GetAnnouncements getAnnouncements = retrofit.create(Controller.GetAnnouncements.class);
        responseCallbacks.add(new AnnouncementInteractorImpl(getAnnouncements, announcementRequest, this));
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

        for (ResponseCallback responseCallback : responseCallbacks)
            responseCallback.unsubscribe();
    }

    @Override
    public void onClassesList(ClassSummaryResponse classSummaryResponse) {
        // Implements the IClassSummaryInteractor callback and hands the summary object to the
        // view's onClassSummaryRetrieved without change.
        iClassSummaryView.onClassSummaryRetrieved(classSummaryResponse);
    }

    @Override
    public void onAnnouncementLoaded(ArrayList<AnnouncementResponse> announcementResponses) {
        iClassSummaryView.onAnnouncementLoaded(announcementResponses);
    }

    @Override
    public void onError(Throwable throwable) {
        // Shared by both interactors, since each is given this presenter as its listener.
        iClassSummaryView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iClassSummaryView.unAuthorized(throwable);
    }
}
