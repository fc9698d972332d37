/*
 * Drives the authentication screens. Each public method starts one request by creating its
 * Retrofit API, or for getToken by taking a prebuilt one, and wrapping it in an interactor that
 * calls back into this presenter. The presenter serves three listener interfaces at once, for
 * token, registration and user info. It maps their callbacks onto the view, sometimes under a
 * different method name, such as onRegisteredSuccess becoming onRegistrationResponse. All
 * interactors share one list, so a single onDestroy unsubscribes every flow.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IRegistrationInteractor;
import com.valrorio.teacherkitparent.domain.interactors.ITokenInteractor;
import com.valrorio.teacherkitparent.domain.interactors.IUserInfoInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.ForgottenPasswordInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.LoginInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.RegistrationInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.RegistrationTokenInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.UserInfoInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.login.TokenRequest;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationBody;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationResponse;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;
import com.valrorio.teacherkitparent.presentation.presenters.ILoginRegisterView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Presenter for login, registration token, password reset, registration and user info. Every
 * request started is kept, and onDestroy unsubscribes them all.
 */
public class LoginRegisterPresenterImpl implements MainPresenter, ITokenInteractor, IRegistrationInteractor, IUserInfoInteractor {

    /**
     * Receives every result and error, so it must be non-null whenever any callback fires.
     */
    private ILoginRegisterView iLoginRegisterView;
    List<ResponseCallback> responseCallbacks = new ArrayList<>();

    public LoginRegisterPresenterImpl(ILoginRegisterView iLoginRegisterView) {
        this.iLoginRegisterView = iLoginRegisterView;

    }

    /**
     * Unlike the other methods, the caller supplies the GetToken API already built, so login needs
     * no Retrofit instance here.
     */
    public void getToken(TokenRequest tokenRequest, Controller.GetToken getToken) {
        responseCallbacks.add(new LoginInteractorImpl(tokenRequest, getToken, this));

    }

    /**
     * Takes no user argument; the interactor is built from the GetUserInfo API and the listener
     * alone.
     */
    public void getUserInfo(Retrofit retrofit) {
        Controller.GetUserInfo getUserInfo = retrofit.create(Controller.GetUserInfo.class);
        responseCallbacks.add(new UserInfoInteractorImpl(getUserInfo, this));
    }

    /**
     * Uses the same TokenRequest model as login but a separate GetRegistrationToken API.
     */
    public void getRegistrationToken(TokenRequest tokenRequest, Retrofit retrofit) {
        Controller.GetRegistrationToken getToken = retrofit.create(Controller.GetRegistrationToken.class);
        responseCallbacks.add(new RegistrationTokenInteractorImpl(tokenRequest, getToken, this));
    }

    /**
     * Takes a token string as well as the body, and passes both with the API and this presenter to
     * the interactor.
     */
    public void getForgottenPassword(String token, RegistrationBody registrationBody, Retrofit retrofit) {
        Controller.ForgottenPassword forgottenPassword = retrofit.create(Controller.ForgottenPassword.class);
        responseCallbacks.add(new ForgottenPasswordInteractorImpl(token, registrationBody, forgottenPassword, this));
    }

    public void register(RegistrationBody registrationBody, Retrofit retrofit) {
        Controller.Register register = retrofit.create(Controller.Register.class);
        responseCallbacks.add(new RegistrationInteractorImpl(registrationBody, register, this));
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
        // Before any request the list is empty and the loop does nothing.
        for (ResponseCallback responseCallback : responseCallbacks)
            responseCallback.unsubscribe();
    }

    @Override
    public void onTokenRetrieved(TokenResponse tokenResult) {
        iLoginRegisterView.onTokenRetrieved(tokenResult);
    }

    @Override
    public void onTokenError(Throwable throwable) {
        iLoginRegisterView.onTokenError(throwable);
    }

    @Override
    public void onRegisteredSuccess(TokenResponse tokenResponse) {
        // A successful registration yields a TokenResponse, the same type login returns, and it
        // reaches the view as onRegistrationResponse.
        iLoginRegisterView.onRegistrationResponse(tokenResponse);
    }

    @Override
    public void onForgetPasswordResponse(RegistrationResponse response) {
        iLoginRegisterView.onForgetPasswordResponse(response);
    }

    @Override
    public void onRegistrationError(Throwable throwable) {
        // The name changes on the way through, because the view method is onRegisterError.
        iLoginRegisterView.onRegisterError(throwable);
    }

    @Override
    public void onUserInfoResponse(UserInfoResponse userInfoResponse) {
        // The user info reply is forwarded as-is, with no transformation or caching here.
        iLoginRegisterView.onUserInfoResponse(userInfoResponse);
    }

    @Override
    public void onUserInfoError(Throwable throwable) {
        iLoginRegisterView.onUserInfoError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        // This single method satisfies whichever of the implemented interfaces declare
        // unAuthorized.
        iLoginRegisterView.unAuthorized(throwable);
    }

}
