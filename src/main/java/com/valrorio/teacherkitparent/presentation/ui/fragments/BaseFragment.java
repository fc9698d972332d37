/*
 * Base for the app's fragments: injection in onCreate supplies a Retrofit instance, shared
 * preferences and an interceptor, and the class offers helpers for a progress dialog, a red
 * centred snackbar, the toolbar title and a local push broadcast receiver. An unauthorized
 * callback from the view contract starts logout. It asks the server to unregister the member's
 * GUID, signs out of chat, resets the stored member and preferences while keeping the language,
 * removes web cookies, and starts the intro screen with the task cleared. onDestroy unregisters
 * the receiver and stops any logout still in progress.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.helpshift.Core;
import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.modules.AppInterceptor;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;
import com.valrorio.teacherkitparent.presentation.ui.activities.IntroActivity;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;
import com.valrorio.teacherkitparent.presentation.utils.Member;
import com.valrorio.teacherkitparent.presentation.utils.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import sdk.chat.core.session.ChatSDK;

public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Built lazily by showProgressDialog and reset to null in onAttach, so each attached activity
     * gets its own dialog.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * Set in onCreate and onAttach and cleared in onDestroy, and the progress dialog is built on
     * it.
     */
    protected Activity activity;
    /**
     * Only read in this class, by registerPushNotification and onDestroy, so its value comes from
     * a subclass.
     */
    protected BroadcastReceiver refreshPushNotification;

    /**
     * Kept so that onDestroy can dispose the chat sign-out if the fragment goes away during
     * logout.
     */
    private Disposable mLogoutDisposable;
    /**
     * Kept so that onDestroy can cancel the unregister request if the fragment goes away during
     * logout.
     */
    private Call<Void> mLogoutCall;


    @Inject
    protected Retrofit retrofit;
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected AppInterceptor mInterceptor;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // setRetainInstance keeps this object across configuration changes, so onCreate and the
        // injection that follows run once for it. The injection fills the @Inject fields, and it
        // must happen before any helper uses retrofit or preferences.
        setRetainInstance(true);
        ((ParentApplication) getActivity().getApplication()).getAppComponent().inject(this);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The retained instance is attached again to each activity a configuration change creates,
        // so the progress dialog is built anew on it.
        activity = getActivity();
        // Dropping the old dialog reference makes showProgressDialog build a fresh one on the new
        // activity.
        mProgressDialog = null;
    }

    protected void registerPushNotification() {
        // Only local broadcasts with this action, inside the app process, reach the receiver.
        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(refreshPushNotification, new IntentFilter("KEY_BROADCAST_PUSH_NOTIFICATION_ANNOUNCEMENT"));
    }

    protected void showSnackBar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // Finds the snackbar's own message view by the Material library's id so that its text can
        // be recoloured and centred.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.show();
    }



    /**
     * The dialog is built once per activity and reused, so the title and message given on later
     * calls are ignored.
     */
    protected void showProgressDialog(String title, String message) {
        if (mProgressDialog == null) {
            // The arguments mean an indeterminate dialog that the user cannot cancel, which stays
            // until hideProgressDialog.
            mProgressDialog = ProgressDialog.show(activity, title, message, true, false);
        }

        // After a hide, this shows the reused dialog again. On the first call the dialog is
        // already showing.
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {
        // dismiss can throw when the dialog's window is no longer attached, so the exception is
        // printed and dropped and callers carry on.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void setToolbarTitle(String title) {

        // The cast throws if the host activity is not an AppCompatActivity, and the action bar can
        // be absent, so it is checked before the title is set.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }


    @Override
    public void onDestroy() {
        // Clearing the reference stops the retained fragment from holding on to an activity that
        // has finished.
        activity = null;
        // Cancelling the logout request and disposing its subscription stop their callbacks from
        // touching a destroyed fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshPushNotification);
        if (mLogoutCall != null)
            mLogoutCall.cancel();
        if (mLogoutDisposable != null && !mLogoutDisposable.isDisposed())
            mLogoutDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        // Every unauthorized result reported to this view leads into the same logout path.
        showLoginDialog(getActivity());
    }

    public void showLoginDialog(Context context) {
        userLogout();
    }

    private void userLogout() {
        showProgressDialog(getString(R.string.logout), getString(R.string.please_wait));
        // The call is stored in a field before enqueue so that it can be cancelled.
        mLogoutCall = retrofit.create(Controller.UnRegisterGCM.class)
                .unregister(Member.getInstance().loadGUID());
        // Retrofit on Android runs the request in the background and delivers these callbacks on
        // the main thread.
        mLogoutCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {

                        // Any HTTP response, an error status included, lands here and moves on to
                        // chat sign-out. The result is observed on the main thread because logout
                        // touches the dialog and starts an activity.
                        mLogoutDisposable = ChatSDK.auth().logout()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::logout, e -> {
                                    Log.e("Chat Logout: ", String.valueOf(e.getMessage()));
                                    e.printStackTrace();
                                    logout();
                                });

                    }

                    private void logout() {
                        Member.getInstance().resetUserInfo();
                        // The language is read before clear() wipes every preference and then
                        // written back under KEY_LAN. If these steps were swapped, the language
                        // would be lost.
                        String language = LocaleHelper.getLanguage(getContext());
                        preferences.edit().clear().apply();
                        preferences.edit().putString("KEY_LAN", language).apply();
                        Core.setNameAndEmail("", "");
                        hideProgressDialog();
                        // From Lollipop, removeAllCookies runs asynchronously and the screen
                        // change waits for its callback. Older versions use the synchronous
                        // removeAllCookie and change screens at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CookieSyncManager.createInstance(getContext());
                            Toaster.shortToast(getString(R.string.str_unauthorized_user));

                            CookieManager cookieManager = CookieManager.getInstance();
                            ValueCallback<Boolean> callback = aBoolean -> {
                                // Finishing this activity and starting the intro with CLEAR_TASK
                                // leaves the intro as the only activity in the task.
                                getActivity().finish();
                                startActivity(new Intent(getActivity(), IntroActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            };
                            cookieManager.removeAllCookies(callback);
                        } else {
                            Toaster.shortToast(getString(R.string.str_unauthorized_user));
                            CookieSyncManager.createInstance(getContext());
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.removeAllCookie();
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), IntroActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        // If unregistering fails, preferences are cleared, keeping the language,
                        // and the user is sent to the intro screen without chat sign-out.
                        if (call.isCanceled())
                            return;
                        // A cancelled call, such as the one onDestroy cancels, has already
                        // returned before this point. Cookies are left in place on this path.
                        Member.getInstance().resetUserInfo();
                        String language = LocaleHelper.getLanguage(getContext());
                        preferences.edit().clear().apply();
                        preferences.edit().putString("KEY_LAN", language).apply();
                        Core.setNameAndEmail("", "");
                        hideProgressDialog();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), IntroActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                });
    }
}
