/*
 * Drives StudentClassesInteractorImpl and LoginInteractorImpl with lambda services that return
 * failing Observables. Every service call and callback is recorded into one list, in order.
 * Construction alone starts the request, since the tests call nothing else on the interactors.
 * Callbacks arrive on the main looper, which waitForCalls pumps. The KEY_TOKEN preference supplies
 * the bearer token that the classes service receives, as the tests with and without a stored token
 * show.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.domain.interactors.IStudentClassesInteractor;
import com.valrorio.teacherkitparent.domain.interactors.ITokenInteractor;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.login.TokenRequest;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
/**
 * A 401 logs the user out (unAuthorized); other HTTP codes and errors with no HTTP answer go to
 * the screen's error callback; the token request instead hands every error to onTokenError.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractorErrorSplitTest {

    /**
     * The service lambdas and the callbacks share this list, so its order shows that each request
     * came before its answer.
     */
    private final List<String> calls = new ArrayList<>();

    private static HttpException http(int code) {
        // Retrofit's HttpException built from an error Response with an empty body; only the
        // status code is read afterwards.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    private void waitForCalls(int count) throws InterruptedException {
        // Returns once count entries exist, or after about 5 s; a missing callback is then caught
        // by the assertion.
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The request itself is recorded at once; the answer's callback arrives later on main. */
    private void loadClasses(Throwable answer) throws InterruptedException {
        // The service records its token and student id arguments first, then fails with the given
        // error.
        new StudentClassesInteractorImpl("s1", (token, studentId) -> {
            calls.add(token + " " + studentId);
            return Observable.error(answer);
        }, new IStudentClassesInteractor() {
            @Override
            public void onClassesList(List<ClassItem> body) {
                calls.add("classes");
            }

            @Override
            public void onError(Throwable e) {
                calls.add("onError " + (e instanceof HttpException ? ((HttpException) e).code() : e.getMessage()));
            }

            @Override
            public void unAuthorized(Throwable throwable) {
                calls.add("unAuthorized");
            }
        });
        // The request entry is already in the list, so waiting for one more entry means waiting
        // for the callback.
        waitForCalls(calls.size() + 1);
    }

    @Test
    public void status401IsUnauthorizedOtherCodesAreErrors() throws Exception {
        // Stores the token that comes back in the service's first argument as "Bearer t0k".
        PreferenceManager.getDefaultSharedPreferences(ParentApplication.getInstance()).edit().putString("KEY_TOKEN", "t0k").commit();

        // The two requests run one after the other, so the list alternates request and callback.
        loadClasses(http(401));
        loadClasses(http(500));

        List<String> expected = new ArrayList<>();
        expected.add("Bearer t0k s1");
        expected.add("unAuthorized");
        expected.add("Bearer t0k s1");
        expected.add("onError 500");
        assertEquals(expected, calls);
    }

    @Test
    public void errorWithNoHttpAnswerIsAnError() throws Exception {
        loadClasses(new java.io.IOException("offline"));

        List<String> expected = new ArrayList<>();
        // With no token stored, the header is "Bearer " plus an empty token, hence the two spaces
        // before s1.
        expected.add("Bearer  s1");
        expected.add("onError offline");
        assertEquals(expected, calls);
    }

    @Test
    public void tokenRequestSendsEvery401ToOnTokenError() throws Exception {
        TokenRequest request = new TokenRequest();
        request.setGrant_type("password");
        // The token service ignores all its arguments and always fails with 401.
        new LoginInteractorImpl(request, (header, grantType, username, password, scope) -> Observable.error(http(401)),
                new ITokenInteractor() {
                    @Override
                    public void onTokenRetrieved(TokenResponse tokenResponse) {
                        calls.add("token");
                    }

                    @Override
                    public void onTokenError(Throwable throwable) {
                        calls.add("onTokenError " + ((HttpException) throwable).code());
                    }

                    @Override
                    public void unAuthorized(Throwable throwable) {
                        calls.add("unAuthorized");
                    }
                });
        // Only one entry is awaited because this service lambda records nothing itself.
        waitForCalls(1);

        List<String> expected = new ArrayList<>();
        // Unlike the classes request, the 401 goes to onTokenError and never to unAuthorized.
        expected.add("onTokenError 401");
        assertEquals(expected, calls);
    }
}
