/*
 * Fetches the signed-in parent's students through the GetStudents Retrofit service and, when a
 * referral code is supplied, also submits that code; both requests start from the constructor. The
 * student request is built in buildUseCaseObservable from the stored KEY_TOKEN. StudentsSubscriber
 * sends its outcome to studentsInteractor: data to updateView, a 401 to unAuthorized and any other
 * failure to onError. The referral request runs on the io scheduler, reports on the main thread
 * and, on a reply, blanks TK_REFERRAL_CODE in preferences.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import android.content.SharedPreferences;
import android.util.Log;

import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IStudentsInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;

import javax.inject.Inject;

import retrofit2.HttpException;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentInteractorImpl extends UseCase implements ResponseCallback {

    private final String TAG = StudentInteractorImpl.class.getCanonicalName();
    @Inject
    SharedPreferences preferences;
    Controller.GetStudents info;
    IStudentsInteractor studentsInteractor;

    public StudentInteractorImpl(Retrofit retrofit, String referralCode, IStudentsInteractor studentsInteractor) {

        // Injection must run first, because preferences stays null until then and both the
        // referral call and buildUseCaseObservable read the token from it.
        ParentApplication.getInstance().getAppComponent().inject(this);

        Controller.GetStudents info = retrofit.create(Controller.GetStudents.class);
        Controller.SendReferralCode refferalRegister = retrofit.create(Controller.SendReferralCode.class);

        // info and studentsInteractor are assigned before execute, since the observable reads info
        // and the subscriber calls studentsInteractor.
        this.info = info;
        this.studentsInteractor = studentsInteractor;

        execute(new StudentsSubscriber());

        // referralCode must be non-null, and an empty string skips the referral call entirely.
        if (!referralCode.isEmpty()) {
            refferalRegister.send("Bearer " + preferences.getString("KEY_TOKEN", ""), referralCode)
                    .
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).

                            subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Referral failures stop here and are not passed to
                                    // studentsInteractor, so the stored referral code is kept and
                                    // the student load is unaffected.
                                    e.fillInStackTrace();
                                }

                                @Override
                                public void onNext(String s) {
                                    Log.d(TAG, "onNext: " + s);
                                    preferences.edit().putString("TK_REFERRAL_CODE","").apply();
                                }
                            });
        }


    }

    @Override
    protected Observable buildUseCaseObservable() {
        // A missing KEY_TOKEN yields the header value "Bearer " with nothing after it.
        return info.getStudents("Bearer " + preferences.getString("KEY_TOKEN", ""));
    }

    private final class StudentsSubscriber extends Subscriber<StudentResponse> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Errors that are not HttpException, such as network failures, go to onError too.
            if (e instanceof HttpException) {
                // Only status 401 is told apart, as an authorization failure; a 500, for example,
                // goes to onError.
                if (((HttpException) e).code() == 401)
                    studentsInteractor.unAuthorized(e);
                else
                    studentsInteractor.onError(e);
            } else
                studentsInteractor.onError(e);
        }

        @Override
        public void onNext(StudentResponse studentResponse) {
            studentsInteractor.updateView(studentResponse);
        }
    }
}
