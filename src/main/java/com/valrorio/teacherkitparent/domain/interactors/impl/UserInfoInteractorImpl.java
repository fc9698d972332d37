/*
 * Loads the signed-in user's info through the GetUserInfo Retrofit service as soon as it is
 * constructed, and sends the outcome to an IUserInfoInteractor. buildUseCaseObservable sends the
 * stored KEY_TOKEN as a Bearer header. It reads the preferences field inherited from UseCase,
 * because this class declares none. UserInfoSubscriber passes a result to onUserInfoResponse, a
 * 401 to unAuthorized and any other failure to onUserInfoError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IUserInfoInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class UserInfoInteractorImpl extends UseCase implements ResponseCallback {

    Controller.GetUserInfo info;
    IUserInfoInteractor userInfoInteractor;

    public UserInfoInteractorImpl(Controller.GetUserInfo info, IUserInfoInteractor userInfoInteractor) {
        // Both fields are set before execute, because the observable reads info and the subscriber
        // calls userInfoInteractor.
        this.info = info;
        this.userInfoInteractor = userInfoInteractor;
        execute(new UserInfoSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // An absent token gives the header "Bearer " with nothing after it.
        return info.getUserInfo("Bearer " + preferences.getString("KEY_TOKEN", ""));
    }

    private final class UserInfoSubscriber extends Subscriber<UserInfoResponse> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A 401 goes to unAuthorized; other HTTP codes and non-HTTP errors go to
            // onUserInfoError.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    userInfoInteractor.unAuthorized(e);
                else
                    userInfoInteractor.onUserInfoError(e);
            } else
                userInfoInteractor.onUserInfoError(e);
        }

        @Override
        public void onNext(UserInfoResponse userInfoResponse) {
            userInfoInteractor.onUserInfoResponse(userInfoResponse);
        }
    }
}
