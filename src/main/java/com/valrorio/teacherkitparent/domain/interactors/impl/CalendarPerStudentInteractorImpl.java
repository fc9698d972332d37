/*
 * Loads the lessons for one student, across classes, and hands them to the same kind of calendar
 * callback used for class lessons. The constructor keeps the controller, student id and callback,
 * then starts the request immediately through execute. buildUseCaseObservable asks the controller
 * for lessons with the stored bearer token. The inner subscriber splits the outcome into loaded
 * lessons, unauthorized, or a general error.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.ICalendarInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.classes.LessonsResponse;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class CalendarPerStudentInteractorImpl extends UseCase implements ResponseCallback {


    Controller.GetLessonsPerStudent getLessonsPerStudent;
    /**
     * Only the student id is sent, with no class id; the field is read when the observable is
     * built.
     */
    String studentId;
    ICalendarInteractor iCalendarInteractor;

    public CalendarPerStudentInteractorImpl(Controller.GetLessonsPerStudent controller, String studentId, ICalendarInteractor iCalendarInteractor) {
        this.getLessonsPerStudent = controller;
        this.studentId = studentId;
        this.iCalendarInteractor = iCalendarInteractor;
        // Called after every field is set, because starting earlier would leave the id and
        // callback unassigned.
        execute(new LessonsSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Token from "KEY_TOKEN" in the inherited preferences; a missing token gives the bare
        // "Bearer " header.
        return getLessonsPerStudent.getLessons("Bearer " + preferences.getString("KEY_TOKEN", "")
                , studentId);
    }

    private final class LessonsSubscriber extends Subscriber<LessonsResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code()==401)
                    iCalendarInteractor.unAuthorized(e);
                else
                    iCalendarInteractor.onError(e);
            } else
                iCalendarInteractor.onError(e);
        }

        @Override
        public void onNext(LessonsResponse lessonsResponse) {
            iCalendarInteractor.onLessonsLoaded(lessonsResponse);
        }
    }
}
