/*
 * Signs the user in through a Facebook-backed authorization page shown in a WebView, then fetches
 * and stores the user's profile. onCreate builds an authorize URL with fresh random state and
 * nonce values, rewrites it with AppInterceptor.toServer and loads it when a network is available.
 * The token is read in onReceivedError from the failing callback URL, after checking that the URL
 * matches redirect_uri and echoes the same state. The token, its type and its expiry go to
 * preferences, and LoginRegisterPresenterImpl is asked for user info. onUserInfoResponse completes
 * the login and opens HomeActivity.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;
import com.valrorio.teacherkitparent.domain.modules.AppInterceptor;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;
import com.valrorio.teacherkitparent.presentation.presenters.ILoginRegisterView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.LoginRegisterPresenterImpl;
import com.valrorio.teacherkitparent.presentation.utils.Toaster;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;

public class FacebookLoginActivity extends BaseActivity implements ILoginRegisterView {

    @BindView(R.id.fb_login_web_view)
    WebView webView;

    @BindView(R.id.activity_facebook_login)
    RelativeLayout facebookRelativeLayoutContainer;

    /**
     * The final authorize URL; isAuthorizationCallback and the state check parse it again, so it
     * must stay unchanged after loading.
     */
    String url;

    LoginRegisterPresenterImpl loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);
        ButterKnife.bind(this);
        showToolbarBack();
        loginPresenter = new LoginRegisterPresenterImpl(this);
        // A new state and nonce are drawn on each creation. response_type asks for both an id
        // token and an access token, and acr_values selects Facebook as the identity provider.
        url = "https://auth-server.example/en/identity/connect/authorize?state=" + UUID.randomUUID() + "&nonce=" + UUID.randomUUID() + "&client_id=YOUR_CLIENT_ID&redirect_uri=https://auth-callback.example/Callback.html&response_type=id_token%20token&acr_values=idp:Facebook&scope=course.view%20profile%20email%20openid";
        // url is replaced by its rewritten form, so the later checks read state and redirect_uri
        // from the address that was actually loaded.
        url = AppInterceptor.toServer(HttpUrl.get(url)).toString();
        webView.setWebViewClient(new WebViewClient() {
            // HTTP errors are logged and left to the default handling, which does not trigger
            // onReceivedError.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d(TAG, "onReceivedHttpError: ");
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Logged, then the default handling cancels the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d(TAG, "onReceivedSslError: ");
                super.onReceivedSslError(view, handler, error);
            }


            // The redirect to the callback URL fails to load; its URL carries the token parameters
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hiding the WebView first keeps neither an error page nor the failed callback on
                // screen, whichever branch follows.
                view.setVisibility(View.INVISIBLE);
                try {
                    // A failure at any other address is treated as a real load error: the dialog
                    // closes and a connection toast is shown.
                    if (!isAuthorizationCallback(failingUrl)) {
                        hideProgressDialog();
                        Toaster.shortToast(getString(R.string.check_internet_connection));
                        return;
                    }
                    Map<String, String> map = Utils.getUrlParams(failingUrl);
                    String expectedState = Uri.parse(url).getQueryParameter("state");
                    // The callback must echo the state sent in url; a missing or different value
                    // ends the attempt like a network error, with nothing stored.
                    if (expectedState == null || !expectedState.equals(map.get("state"))) {
                        hideProgressDialog();
                        Toaster.shortToast(getString(R.string.check_internet_connection));
                        return;
                    }
                    String access_token = map.get("access_token");
                    String token_type = map.get("token_type");
                    String scope = map.get("scope");
                    String expires_in = map.get("expires_in");
                    // expires_in counts seconds from now, so 3600 is stored as the current time
                    // plus 3,600,000 ms, written as a string. A missing or non-numeric value makes
                    // Long.valueOf throw before apply, so nothing is saved and the catch below
                    // runs.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("KEY_TOKEN", access_token);
                    editor.putString("KEY_TOKEN_TYPE", token_type);
                    editor.putString("KEY_EXPIRATION_DATE", String.valueOf(Long.valueOf(expires_in) * 1000 + System.currentTimeMillis()));
                    // Stays false until onUserInfoResponse confirms the profile and sets it to
                    // true.
                    editor.putBoolean("IS_LOGGED_IN", false);
                    editor.apply();
                    // The interceptor is pointed at the auth server base before the user-info
                    // request; the result comes back in onUserInfoResponse or onUserInfoError.
                    mInterceptor.setInterceptor("https://auth-server.example/");
                    loginPresenter.getUserInfo(retrofit);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                    hideProgressDialog();
                    Toaster.shortToast(getString(R.string.check_internet_connection));
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload fires for any failing resource; like the platform, only a failure of
                // the page itself goes on to the legacy overload above, with the same values.
                if (!request.isForMainFrame()) return;
                // The dialog shown here stays up on the success path until a user-info callback
                // hides it; the other paths hide it at once.
                showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });
        // Without a network the page is never loaded and only a toast is shown.
        if (Utils.isNetworkAvailable(getBaseContext()))
            webView.loadUrl(url);
        else
            Toaster.shortToast(getString(R.string.check_internet_connection));
    }

    /**
     * True only when the failing URL has the same scheme and authority as redirect_uri, compared
     * without case, and exactly the same path; query and fragment are ignored. A null URL, a
     * missing redirect_uri or a callback without a scheme gives false.
     */
    private boolean isAuthorizationCallback(String callbackUrl) {
        if (callbackUrl == null) return false;
        String redirectUri = Uri.parse(url).getQueryParameter("redirect_uri");
        if (redirectUri == null) return false;
        Uri redirect = Uri.parse(redirectUri);
        Uri callback = Uri.parse(callbackUrl);
        return redirect.getScheme() != null && redirect.getScheme().equalsIgnoreCase(callback.getScheme())
                && redirect.getAuthority() != null && redirect.getAuthority().equalsIgnoreCase(callback.getAuthority())
                && redirect.getPath() != null && redirect.getPath().equals(callback.getPath());
    }


    /**
     * The registration and token callbacks have empty bodies; this screen uses only the user-info
     * pair.
     */
    @Override
    public void onRegisterError(Throwable throwable) {

    }

    @Override
    public void onRegistrationResponse(TokenResponse response) {

    }

    @Override
    public void onTokenError(Throwable throwable) {

    }

    @Override
    public void onTokenRetrieved(TokenResponse response) {

    }

    @Override
    public void onUserInfoResponse(UserInfoResponse response) {
        hideProgressDialog();
        // Both email and full name must be present. Otherwise nothing is stored, IS_LOGGED_IN
        // stays false and a snackbar asks the user to contact the admin.
        if (response.getEmail() != null && response.getFullName() != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("GIVEN_NAME", response.getFullName());
            editor.putString("FAMILY_NAME", response.getFamily_name());
            editor.putString("EMAIL", response.getEmail());
            editor.putBoolean("LOGIN_FROM_FB", true);
            editor.putBoolean("IS_LOGGED_IN", true);
            editor.apply();
            // Finishes this screen and opens HomeActivity with flags meant to drop the activities
            // below it.
            finish();
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            showSnackBar(facebookRelativeLayoutContainer, getString(R.string.urgent_matter_contact_admin));
        }
    }

    @Override
    public void onUserInfoError(Throwable throwable) {
        hideProgressDialog();
        showSnackBar(facebookRelativeLayoutContainer, getString(R.string.error_occurs));
    }
}
