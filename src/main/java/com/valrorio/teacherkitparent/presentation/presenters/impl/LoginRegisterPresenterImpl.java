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

import retrofit2.Retrofit;

/**
 * Presenter for login, registration token, password reset, registration and user info. All five
 * request methods share one responseCallback field, so only the last request started is held for
 * unsubscribing in onDestroy.
 */
public class LoginRegisterPresenterImpl implements MainPresenter, ITokenInteractor, IRegistrationInteractor, IUserInfoInteractor {

    private ILoginRegisterView iLoginRegisterView;
    ResponseCallback responseCallback;

    public LoginRegisterPresenterImpl(ILoginRegisterView iLoginRegisterView) {
        this.iLoginRegisterView = iLoginRegisterView;

    }

    /**
     * Unlike the other methods, the caller passes the GetToken service itself. This method
     * therefore needs no Retrofit instance.
     */
    public void getToken(TokenRequest tokenRequest, Controller.GetToken getToken) {
        responseCallback = new LoginInteractorImpl(tokenRequest, getToken, this);

    }

    public void getUserInfo(Retrofit retrofit) {
        Controller.GetUserInfo getUserInfo = retrofit.create(Controller.GetUserInfo.class);
        responseCallback = new UserInfoInteractorImpl(getUserInfo, this);
    }

    public void getRegistrationToken(TokenRequest tokenRequest, Retrofit retrofit) {
        Controller.GetRegistrationToken getToken = retrofit.create(Controller.GetRegistrationToken.class);
        responseCallback = new RegistrationTokenInteractorImpl(tokenRequest, getToken, this);
    }

    /**
     * token and registrationBody both go to the interactor unchanged.
     */
    public void getForgottenPassword(String token, RegistrationBody registrationBody, Retrofit retrofit) {
        Controller.ForgottenPassword forgottenPassword = retrofit.create(Controller.ForgottenPassword.class);
        responseCallback = new ForgottenPasswordInteractorImpl(token, registrationBody, forgottenPassword, this);
    }

    public void register(RegistrationBody registrationBody, Retrofit retrofit) {
        Controller.Register register = retrofit.create(Controller.Register.class);
        responseCallback = new RegistrationInteractorImpl(registrationBody, register, this);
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
        // Null until one of the request methods has run.
        if (responseCallback != null)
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

    /**
     * Success is forwarded to the view's onRegistrationResponse, a different name from this
     * callback.
     */
    @Override
    public void onRegisteredSuccess(TokenResponse tokenResponse) {
        iLoginRegisterView.onRegistrationResponse(tokenResponse);
    }

    @Override
    public void onForgetPasswordResponse(RegistrationResponse tokenResponse) {
        iLoginRegisterView.onForgetPasswordResponse(tokenResponse);
    }

    /**
     * Forwarded to the view's onRegisterError.
     */
    @Override
    public void onRegistrationError(Throwable throwable) {
        iLoginRegisterView.onRegisterError(throwable);
    }

    @Override
    public void onUserInfoResponse(UserInfoResponse userInfoResponse) {
        iLoginRegisterView.onUserInfoResponse(userInfoResponse);
    }

    @Override
    public void onUserInfoError(Throwable throwable) {
        iLoginRegisterView.onUserInfoError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iLoginRegisterView.unAuthorized(throwable);
    }

}
