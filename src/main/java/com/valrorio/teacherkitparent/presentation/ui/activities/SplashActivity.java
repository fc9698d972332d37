/*
 * Shows a splash layout for three seconds, then routes the user. If the default preferences do not
 * mark the user as logged in, it opens the intro screen; otherwise it opens the home screen, first
 * requesting a new token when the stored one has expired and the network is reachable. The token
 * request goes through LoginRegisterPresenterImpl, which reports back through the
 * ILoginRegisterView callbacks: success stores the token and its absolute expiry time, and either
 * outcome ends on the home screen. onDestroy cancels the pending routing and releases the
 * presenter.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.models.login.TokenRequest;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;
import com.valrorio.teacherkitparent.presentation.presenters.ILoginRegisterView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.LoginRegisterPresenterImpl;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

public class SplashActivity extends BaseActivity implements ILoginRegisterView {
    //region Fields
    LoginRegisterPresenterImpl loginRegisterPresenter;
    /**
     * Delay in milliseconds before the routing runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so the
     * delayed routing runs on the UI thread.
     */
    private final Handler handler = new Handler();
    //endregion

    //region Override Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loginRegisterPresenter = new LoginRegisterPresenterImpl(this);
        handler.postDelayed(() -> {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
            // A missing flag reads as false, so a first launch falls through to the intro screen.
            if (sharedPreferences != null && sharedPreferences.getBoolean("IS_LOGGED_IN", false)) {
                if (isTokenActive()) {
                    goToHome();
                } else {
                    // An expired token with no network still goes home rather than waiting on a
                    // request that cannot be sent.
                    if (Utils.isNetworkAvailable(SplashActivity.this)) {
                        getToken();
                    } else {
                        goToHome();
                    }
                }
            } else {
                Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
                // finish runs before startActivity so the splash leaves the back stack; pressing
                // back from the next screen will not return here.
                finish();
                startActivity(intent);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    //endregion

    //region Custom Methods

    private void goToHome() {
        finish();
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
    }

    /**
     * Builds a password-grant request from the email and password saved in preferences, using
     * empty strings if they are absent. It shows a progress dialog and hands the request, with a
     * client for Controller.GetToken, to the presenter; the result arrives in onTokenRetrieved or
     * onTokenError.
     */
    public void getToken() {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setPassword(preferences.getString("PASSWORD", ""));
        tokenRequest.setUsername(preferences.getString("EMAIL", ""));
        tokenRequest.setGrant_type("password");
        tokenRequest.setScope("openid email course.view profile");
        Controller.GetToken getToken = retrofit.create(Controller.GetToken.class);
        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
        mInterceptor.setInterceptor("https://auth.example/");
        this.loginRegisterPresenter.getToken(tokenRequest, getToken);
    }


    //endregion

    //region Interface Methods

    @Override
    public void onRegistrationResponse(TokenResponse response) {

    }

    @Override
    public void onUserInfoResponse(UserInfoResponse response) {

    }

    @Override
    public void onTokenRetrieved(TokenResponse tokenResponse) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_TOKEN", tokenResponse.getAccess_token());
        editor.putString("KEY_TOKEN_TYPE", tokenResponse.getToken_type());
        // expires_in is treated as seconds and turned into an absolute epoch-millisecond time: an
        // expires_in of 3600 becomes now plus 3,600,000 ms, which isTokenActive later compares
        // against the clock.
        editor.putString("KEY_EXPIRATION_DATE", String.valueOf(Long.valueOf(tokenResponse.getExpires_in()) * 1000 + System.currentTimeMillis()));
        editor.apply();
        goToHome();
    }

    @Override
    public void onRegisterError(Throwable throwable) {

    }

    @Override
    public void onUserInfoError(Throwable throwable) {

    }

    @Override
    public void onTokenError(Throwable throwable) {
        throwable.fillInStackTrace();
        hideProgressDialog();
        // A failed refresh still lets the user into the home screen with the previously stored
        // token values.
        goToHome();
    }

    //endregion

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops the delayed routing from starting another activity after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (loginRegisterPresenter != null)
            loginRegisterPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Returns true only when a non-empty token is stored and the current time is before the stored
     * expiry. A missing expiry defaults to 0, so a token saved without one counts as expired.
     */
    public boolean isTokenActive() {
        String token = preferences.getString("KEY_TOKEN", "");
        long expirationDate = Long.valueOf(preferences.getString("KEY_EXPIRATION_DATE", "0"));
        if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            return System.currentTimeMillis() < expirationDate;
        }

    }
}
