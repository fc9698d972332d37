/*
 * Base for the app's activities: it receives the injected preferences, Retrofit and interceptor,
 * applies the saved language to the base context, and provides shared progress-dialog, snackbar
 * and toolbar helpers. On each resume of a logged-in user, it asks a subscription presenter
 * whether the school's subscription has expired, and if so shows a dialog whose OK button logs
 * out. Logout unregisters the device from push, signs out of the chat SDK, resets stored user data
 * and cookies, then restarts at IntroActivity in a fresh task. The single mProgressDialog is
 * shared by all these paths, so each result callback hides it.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.helpshift.Core;
import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.modules.AppInterceptor;
import com.valrorio.teacherkitparent.gcm.RegistrationIntentService;
import com.valrorio.teacherkitparent.presentation.presenters.IGetSchoolSubscriptionExpirationView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.GetSchoolSubscriptionExpirationPresenterImpl;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;
import com.valrorio.teacherkitparent.presentation.utils.Member;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import sdk.chat.core.session.ChatSDK;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView, IGetSchoolSubscriptionExpirationView {

    @Inject
    protected SharedPreferences preferences;
    @Inject
    protected Retrofit retrofit;
    @Inject
    protected AppInterceptor mInterceptor;

    protected String TAG = BaseActivity.class.getCanonicalName();

    protected ProgressDialog mProgressDialog;

    private Disposable mLogoutDisposable;

    private GetSchoolSubscriptionExpirationPresenterImpl schoolSubscriptionExpirationPresenter;

    /**
     * Injection runs before super.onCreate, so the injected fields are already set when subclass
     * code runs after its own super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ( (ParentApplication) getApplication() ).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Created with this activity as its view, so results come back through
        // onGetSchoolSubscriptionExpirationComplete and onGetSchoolSubscriptionExpirationFailure.
        schoolSubscriptionExpirationPresenter = new GetSchoolSubscriptionExpirationPresenterImpl(BaseActivity.this);
    }

    protected void showToolbarBack() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first. The check is skipped unless the user is marked
        // logged in and a non-empty email is stored.
        String email = preferences.getString("EMAIL", "");
        boolean isLoggedIn = preferences.getBoolean("IS_LOGGED_IN", false);

        if (isLoggedIn && !email.isEmpty())
            schoolSubscriptionExpirationPresenter.getSchoolSubscriptionExpiration(email, retrofit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing the up arrow through onBackPressed lets subclass overrides, such as the
        // push-notification path in AnnouncementsActivity, apply to it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showSnackBar(View view, String message) {

            Snackbar snackbar = Snackbar
                    .make(view, message, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            // The larger snackbar sizes apply only where the portrait_only resource is false.
            if (!getResources().getBoolean(R.bool.portrait_only)) {
                sbView.setMinimumHeight(50);
                sbView.setMinimumWidth(500);
                textView.setTextSize(24);
            }

            textView.setTextColor(Color.RED);
            textView.setGravity(Gravity.CENTER);
            snackbar.show();


    }

    protected void showSnackBar(View view, String message, boolean isDismiss) {

            // Stays until dismissed through its action
            Snackbar snackbar = Snackbar
                    .make(view, message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.dimiss, new View.OnClickListener() {
                        // Left empty because a Snackbar dismisses itself when its action is
                        // clicked.
                        @Override
                        public void onClick(View view) {

                        }
                    });

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            if (!getResources().getBoolean(R.bool.portrait_only)) {
                sbView.setMinimumHeight(50);
                sbView.setMinimumWidth(500);
                textView.setTextSize(24);
            }

            textView.setTextColor(Color.RED);
            textView.setGravity(Gravity.CENTER);
            // Overrides the LENGTH_LONG passed to make.
            snackbar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
    }

    /**
     * Does nothing while the activity is finishing. The dialog is created once and reused, so
     * later calls show it again with the first call's title and message. For example, logging out
     * after a load still shows the loading text.
     */
    protected void showProgressDialog(String title, String msg) {
        if (isFinishing()) return;
        if (null == mProgressDialog) {
            mProgressDialog = ProgressDialog.show(this, title, msg, true, false);
        }
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {

        // Exceptions from dismiss are caught and printed, so a late callback whose window is
        // already gone does not crash.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // Disposing of the chat logout subscription stops userLogout from running after this
        // activity is destroyed.
        if (mLogoutDisposable != null && !mLogoutDisposable.isDisposed()) {
            mLogoutDisposable.dispose();
        }
        super.onDestroy();
    }


    public void registerPushNotifications() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

    /**
     * The context argument is unused, and this goes straight to logout without showing a dialog.
     */
    public void showLoginDialog(Context context) {
        logout();
    }

    @Override
    public void unAuthorized(Throwable error) {
        showLoginDialog(BaseActivity.this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale has to be applied here, before any resources are read, for the activity to
        // load strings in the saved language.
        super.attachBaseContext(updateBaseContextLocale(newBase));
    }

    // method is used to change the application locale and returns the modified context
    private Context updateBaseContextLocale(Context context) {
        String language = LocaleHelper.getLanguage(context); // helper method to retrieve the current language
        Locale locale = new Locale(language);
        // Also changes the process-wide default locale, which formatting calls without an explicit
        // locale use.
        Locale.setDefault(locale);

        // From API 24, a new configured context is returned. Older versions change the given
        // context's resources in place and return that same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        } else {
            return updateResourcesLocaleLegacy(context, locale);
        }
    }


    private Context updateResourcesLocale(Context context, Locale locale) {

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Hides any progress dialog. Only when expired is true does it ask the user to confirm, and
     * then logs out on OK.
     */
    @Override
    public void onGetSchoolSubscriptionExpirationComplete(boolean expired) {
        hideProgressDialog();

        if (expired) {

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);

            builder.setMessage(R.string.message_payment_gateway_expiration);

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                }
            });

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }

    @Override
    public void onGetSchoolSubscriptionExpirationFailure() {
        hideProgressDialog();
    }

    /**
     * Only hides the dialog and reports nothing to the user. Subclasses such as
     * AnnouncementsActivity override this to show the error.
     */
    @Override
    public void onError(Throwable e) {
        hideProgressDialog();
        e.fillInStackTrace();
    }

    /**
     * Shows the progress dialog, then asks the server to unregister this device's stored GUID. Any
     * HTTP response, successful or not, leads to chat sign-out, and both its success and its error
     * end in userLogout. Only a network failure takes the onFailure path.
     */
    public void logout() {
        showProgressDialog(getString(R.string.logout), getString(R.string.please_wait));

        Controller.UnRegisterGCM unRegisterGCM = retrofit.create(Controller.UnRegisterGCM.class);
        Call<Void> call = unRegisterGCM.unregister(Member.getInstance().loadGUID());

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                mLogoutDisposable = ChatSDK.auth().logout().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        userLogout();
                    }
                }, throwable -> {
                    Log.e("Chat Logout: ", String.valueOf(throwable.getMessage()));
                    throwable.printStackTrace();
                    userLogout();
                });

            }


            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Unlike userLogout, this clears every preference, including the saved email and
                // language, and leaves cookies and Member as they are.
                preferences.edit().clear().apply();
                Core.setNameAndEmail("", "");
                hideProgressDialog();
                finish();
                // NEW_TASK with CLEAR_TASK discards the whole back stack, so back from
                // IntroActivity cannot return to signed-in screens.
                startActivity(new Intent(BaseActivity.this, IntroActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }


            // The email and language are read before the clear and written back after it, so both
            // survive logout. Each edit is applied separately, in this order.
            private void userLogout() {
                Member.getInstance().resetUserInfo();
                String language = LocaleHelper.getLanguage(BaseActivity.this);
                String email = preferences.getString("EMAIL", "");
                preferences.edit().clear().apply();
                preferences.edit().putString("EMAIL", email).apply();
                preferences.edit().putString("KEY_LAN", language).apply();
                Core.setNameAndEmail("", "");
                hideProgressDialog();

                // From Lollipop, cookie removal is asynchronous, so finishing and starting
                // IntroActivity wait for its callback. Older versions remove cookies synchronously
                // first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.createInstance(BaseActivity.this);
                    CookieManager.getInstance().removeAllCookies(b -> {

                        finish();
                        startActivity(new Intent(BaseActivity.this, IntroActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    });
                } else {
                    CookieSyncManager.createInstance(BaseActivity.this);
                    CookieManager.getInstance().removeAllCookie();
                    finish();
                    startActivity(new Intent(BaseActivity.this, IntroActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }


            }

        });
    }
}
