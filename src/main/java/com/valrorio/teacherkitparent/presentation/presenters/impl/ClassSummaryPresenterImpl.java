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

import retrofit2.Retrofit;

/**
 * Serves both the class summary and the announcements, and sends each result to the same view.
 */
public class ClassSummaryPresenterImpl implements MainPresenter, IClassSummaryInteractor, IAnnouncementInteractor {

    private IClassSummaryView iClassSummaryView;
    ResponseCallback responseCallback;

    public ClassSummaryPresenterImpl(IClassSummaryView classSummaryView) {
        iClassSummaryView = classSummaryView;
    }

    /**
     * Both request methods write the same responseCallback field. After both have run, only the
     * later one is still held, and onDestroy unsubscribes only that one.
     */
    public void getClasseSummary(ClassSummaryModel classSummaryModel, Retrofit retrofit) {
        Controller.GetClassSummary getClassSummary = retrofit.create(Controller.GetClassSummary.class);
        responseCallback = new ClassesSummaryInteractorImpl(classSummaryModel, getClassSummary, this);
    }

    public void getAnnouncement(AnnouncementRequest announcementRequest, Retrofit retrofit) {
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

        // Skipped when neither request method has been called.
        if (responseCallback != null) {
            responseCallback.unsubscribe();
        }
    }

    /**
     * Summary results arrive through onClassesList, the name IClassSummaryInteractor declares, and
     * go to onClassSummaryRetrieved.
     */
    @Override
    public void onClassesList(ClassSummaryResponse classSummaryResponse) {
        iClassSummaryView.onClassSummaryRetrieved(classSummaryResponse);
    }

    @Override
    public void onAnnouncementLoaded(ArrayList<AnnouncementResponse> announcementResponses) {
        iClassSummaryView.onAnnouncementLoaded(announcementResponses);
    }

    /**
     * Errors from both the summary and the announcement request reach the view through this one
     * method.
     */
    @Override
    public void onError(Throwable throwable) {
        iClassSummaryView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iClassSummaryView.unAuthorized(throwable);
    }
}
