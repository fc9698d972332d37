/*
 * Runs two flows over one presenter and one onTokenRetrieved callback. Sign-in checks the form,
 * asks for a password-grant token, saves the token, its expiry and the credentials, then loads
 * user info and, when it has an email and a name, marks the user logged in and opens HomeActivity.
 * The forgotten-password flow takes an email through onEmail, asks for a client-credentials token
 * with scope "register", and uses it to request the reset. forgottenPasswordEmail tells
 * onTokenRetrieved which flow a token belongs to.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.models.login.TokenRequest;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationBody;
import com.valrorio.teacherkitparent.domain.models.registration.RegistrationResponse;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;
import com.valrorio.teacherkitparent.presentation.presenters.IForgotPassView;
import com.valrorio.teacherkitparent.presentation.presenters.ILoginRegisterView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.LoginRegisterPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.ForgotPasswordDialogFragment;
import com.valrorio.teacherkitparent.presentation.utils.Utils;
import com.valrorio.teacherkitparent.presentation.utils.Validator;

/**
 * Signs in with email and password: token, then user info, then home. Also starts the
 * forgotten-password and Facebook sign-in flows.
 */
public class LoginActivity extends BaseActivity implements ILoginRegisterView, IForgotPassView {

    RelativeLayout loginRelativeContainer;
    EditText loginEditTxtEmail;
    EditText loginEditTxtPassword;

    LoginRegisterPresenterImpl loginRegisterPresenter;

    // Set while a registration token is asked for the forgotten-password request
    private String forgottenPasswordEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        showToolbarBack();
        loginRelativeContainer = findViewById(R.id.login_relative_container);
        loginEditTxtEmail = findViewById(R.id.login_activity_edit_txt_email);
        loginEditTxtPassword = findViewById(R.id.login_activity_edit_txt_password);
        // Prefills the email last saved on a successful sign-in.
        loginEditTxtEmail.setText(preferences.getString("EMAIL", ""));
        findViewById(R.id.login_activity_btn_login).setOnClickListener(v -> onLoginClicked());
        findViewById(R.id.login_activity_txt_view_forgot_password).setOnClickListener(v ->
                ForgotPasswordDialogFragment.newInstance().show(getSupportFragmentManager(), "forgot_password"));
        findViewById(R.id.login_activity_btn_facebook).setOnClickListener(v ->
                startActivity(new Intent(this, FacebookLoginActivity.class)));
        loginRegisterPresenter = new LoginRegisterPresenterImpl(this);
    }

    private void onLoginClicked() {
        // The two checks read opposite ways: the email fails when isNotValidEmail is true, the
        // password when isNotEmptyNorNull is false. Either failure shows a snackbar and sends
        // nothing.
        if (Validator.isNotValidEmail(getEmail())) {
            showSnackBar(loginRelativeContainer, getString(R.string.enter_valid_email));
            return;
        }
        if (!Validator.isNotEmptyNorNull(loginEditTxtPassword.getText().toString())) {
            showSnackBar(loginRelativeContainer, getString(R.string.password_is_empty));
            return;
        }
        Utils.hideKeyboard(this);
        // Cleared so that a reset request made earlier cannot make onTokenRetrieved treat this
        // sign-in token as a registration token and skip saving it.
        forgottenPasswordEmail = null;
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setUsername(getEmail());
        tokenRequest.setPassword(loginEditTxtPassword.getText().toString());
        tokenRequest.setGrant_type("password");
        tokenRequest.setScope("openid email course.view profile");
        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
        // The shared interceptor is repointed at the auth server before the token call; onEmail
        // does the same before its request.
        mInterceptor.setInterceptor("https://auth-server.example/");
        // getToken receives a GetToken service built here, while getRegistrationToken below
        // receives the Retrofit itself.
        loginRegisterPresenter.getToken(tokenRequest, retrofit.create(Controller.GetToken.class));
    }

    private String getEmail() {
        return loginEditTxtEmail.getText().toString().trim();
    }

    @Override
    public void onEmail(String email) {
        if (Validator.isNotValidEmail(email)) {
            showSnackBar(loginRelativeContainer, getString(R.string.enter_valid_email));
            return;
        }
        // Saved before the request so that onTokenRetrieved, when the registration token arrives,
        // sends the reset for this address.
        forgottenPasswordEmail = email;
        TokenRequest tokenRequest = new TokenRequest();
        // Username and password stay unset for this grant.
        tokenRequest.setGrant_type("client_credentials");
        tokenRequest.setScope("register");
        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
        mInterceptor.setInterceptor("https://auth-server.example/");
        loginRegisterPresenter.getRegistrationToken(tokenRequest, retrofit);
    }

    @Override
    public void onTokenRetrieved(TokenResponse tokenResponse) {
        // A set email means the token came from onEmail: it is used only for the reset request and
        // is not saved as the user's token.
        if (forgottenPasswordEmail != null) {
            RegistrationBody registrationBody = new RegistrationBody();
            registrationBody.setEmail(forgottenPasswordEmail);
            loginRegisterPresenter.getForgottenPassword(tokenResponse.getAccess_token(), registrationBody, retrofit);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_TOKEN", tokenResponse.getAccess_token());
        editor.putString("KEY_TOKEN_TYPE", tokenResponse.getToken_type());
        // The expiry is stored as an absolute time in milliseconds; expires_in is in seconds, so
        // 3600 at a clock of 1,000,000 ms gives 3,600,000 + 1,000,000 = 4,600,000. A null
        // expires_in throws while unboxing.
        editor.putString("KEY_EXPIRATION_DATE", String.valueOf(Long.valueOf(tokenResponse.getExpires_in()) * 1000 + System.currentTimeMillis()));
        editor.putString("EMAIL", getEmail());
        editor.putString("PASSWORD", loginEditTxtPassword.getText().toString());
        editor.apply();
        // The progress dialog stays up until onUserInfoResponse or onUserInfoError hides it.
        loginRegisterPresenter.getUserInfo(retrofit);
    }

    @Override
    public void onTokenError(Throwable throwable) {
        hideProgressDialog();
        showSnackBar(loginRelativeContainer, Utils.handleNetworkErrors(this, throwable));
    }

    @Override
    public void onForgetPasswordResponse(RegistrationResponse response) {
        hideProgressDialog();
        showSnackBar(loginRelativeContainer, response.getMessage());
    }

    @Override
    public void onRegisterError(Throwable throwable) {
        hideProgressDialog();
        showSnackBar(loginRelativeContainer, Utils.handleNetworkErrors(this, throwable));
    }

    @Override
    public void onRegistrationResponse(TokenResponse tokenResponse) {

    }

    @Override
    public void onUserInfoResponse(UserInfoResponse response) {
        hideProgressDialog();
        // A profile without email or full name keeps the user here; the token stays saved but
        // IS_LOGGED_IN is not set.
        if (response.getEmail() != null && response.getFullName() != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("GIVEN_NAME", response.getFullName());
            editor.putString("FAMILY_NAME", response.getFamily_name());
            editor.putString("EMAIL", response.getEmail());
            editor.putBoolean("IS_LOGGED_IN", true);
            editor.apply();
            // Finishing first takes this screen off the back stack, so back from home does not
            // return to sign-in.
            finish();
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            showSnackBar(loginRelativeContainer, getString(R.string.urgent_matter_contact_admin));
        }
    }

    @Override
    public void onUserInfoError(Throwable throwable) {
        hideProgressDialog();
        showSnackBar(loginRelativeContainer, getString(R.string.error_occurs));
    }

    @Override
    protected void onDestroy() {
        loginRegisterPresenter.onDestroy();
        super.onDestroy();
    }
}
