/*
 * Fetches announcements from the backend with the stored bearer token and passes the outcome to a
 * callback. The constructor stores the controller, request and callback, then starts the work at
 * once by calling execute with an inner subscriber. buildUseCaseObservable supplies the
 * controller's observable. The subscriber forwards the loaded list, sends HTTP 401 errors to
 * unAuthorized and all other errors to onError, and does nothing on completion.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IAnnouncementInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementRequest;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;

import java.util.ArrayList;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class AnnouncementInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.GetAnnouncements getAnnouncements;
    private AnnouncementRequest announcementRequest;
    private IAnnouncementInteractor iAnnouncementInteractor;

    public AnnouncementInteractorImpl(Controller.GetAnnouncements controller, AnnouncementRequest request, IAnnouncementInteractor callback) {
        this.getAnnouncements = controller;
        this.announcementRequest = request;
        this.iAnnouncementInteractor = callback;
        // Kept as the last step, after the request and callback fields are assigned, because the
        // observable and subscriber both read them.
        execute(new AnnouncementSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The token is read from the inherited preferences under "KEY_TOKEN". When none is stored
        // it defaults to an empty string, giving a header of just "Bearer ".
        return getAnnouncements.get("Bearer " + preferences.getString("KEY_TOKEN", ""), announcementRequest);
    }

    private final class AnnouncementSubscriber extends Subscriber<ArrayList<AnnouncementResponse>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iAnnouncementInteractor.unAuthorized(e);
                else
                    iAnnouncementInteractor.onError(e);
            } else
                iAnnouncementInteractor.onError(e);
        }

        @Override
        public void onNext(ArrayList<AnnouncementResponse> announcementResponses) {
            iAnnouncementInteractor.onAnnouncementLoaded(announcementResponses);
        }
    }
}
