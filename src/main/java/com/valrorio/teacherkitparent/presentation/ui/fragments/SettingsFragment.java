/*
 * Shows the signed-in parent's settings screen. It fills read-only labels from shared preferences
 * once per inflated view, and routes taps (wired through the generated binding class) to browser
 * pages, an email-change dialog, a language picker and a logout confirmation. A local broadcast
 * receiver lives from onCreate to onDestroy and toggles the change-email label as provisioning
 * news arrives. Logout runs as a chain: server unregister of the member GUID, then chat logout,
 * then local cleanup of preferences, support-SDK identity and cookies, and finally a restart into
 * the intro screen.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.helpshift.Core;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.presentation.ui.activities.IntroActivity;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.ChangeEmailDialogFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.LanguagesDialogFragment;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;
import com.valrorio.teacherkitparent.presentation.utils.Member;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sdk.chat.core.session.ChatSDK;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.settings_txt_view_build_number_value)
    TextView settingsTxtViewBuildNumber;
    @BindView(R.id.settings_txt_view_version_value)
    TextView settingsTxtViewVersion;
    @BindView(R.id.settings_txt_view_username)
    TextView settingsTxtViewUserName;
    @BindView(R.id.settings_txt_view_email)
    TextView settingsTxtViewEmail;
    @BindView(R.id.settings_txt_view_change_email)
    TextView settingsTxtViewChangeEmail;
    private View view;
    /**
     * Holds the chat-logout subscription started in onResponse, so onDestroy can dispose it if the
     * fragment is destroyed before the logout finishes.
     */
    Disposable mLogoutDisposable;

    /**
     * Listens for the BROADCAST_KEY_PROVISIONED local broadcast; an intent without the
     * KEY_PROVISIONED extra counts as false, which makes the change-email label visible.
     */
    private BroadcastReceiver provisionedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean provisioned = intent.getBooleanExtra("KEY_PROVISIONED", false);
            settingsTxtViewChangeEmail.setVisibility(provisioned ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Attaches an empty arguments bundle; the shown code reads no arguments, and all displayed
     * data comes from preferences.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so the receiver lives for the
        // whole fragment instance rather than just its view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(provisionedReceiver, new IntentFilter("BROADCAST_KEY_PROVISIONED"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView returns the same view
        // and bindings without refilling the labels from preferences.
        if(view==null) {
            view = inflater.inflate(R.layout.activity_settings, container, false);
            ButterKnife.bind(this, view);

            // Build number and version are fixed strings here rather than read from package info.
            settingsTxtViewBuildNumber.setText("20220211525");
            settingsTxtViewVersion.setText("1.6.2");
            // Missing names default to empty, so with neither stored the joined name is a single
            // space before capitalizing.
            String fullName = preferences.getString("GIVEN_NAME", "") + " " + preferences.getString("FAMILY_NAME", "");
            settingsTxtViewUserName.setText(Utils.capitalizeCharacters(fullName));
            settingsTxtViewEmail.setText(preferences.getString("EMAIL", ""));
            // Starting visibility comes from the LOGIN_FROM_FB flag (hidden when true); a later
            // provisioning broadcast can override it.
            settingsTxtViewChangeEmail.setVisibility(preferences.getBoolean("LOGIN_FROM_FB", false) ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    @OnClick(R.id.settings_frame_layout_terms_container)
    public void onTermsClicked() {
        openBrowser("http://parentapp.example/terms-of-services/");
    }

    @OnClick(R.id.settings_txt_view_change_email)
    public void onChangeEmailClicked() {
        ChangeEmailDialogFragment changeEmailFragment = new ChangeEmailDialogFragment();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the add being dropped if that state is later restored.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        transaction.add(changeEmailFragment, null);
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.settings_frame_layout_privacy_policy_container)
    public void onPrivacyClicked() {
        openBrowser("http://parentapp.example/privacy-policy/");
    }

    @OnClick(R.id.settings_fl_change_language_container)
    public void onChangeLanguageClicked() {
        LanguagesDialogFragment languagesDialogFragment = LanguagesDialogFragment.newInstance();
        languagesDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }

    @OnClick(R.id.settings_ll_logout_container)
    public void onLogout() {
        // Nothing is logged out until the user confirms; the cancel button only hides any progress
        // dialog and dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getString(R.string.logout));
        alertDialog.setMessage(getString(R.string.are_you_sure_u_want_to_logout));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
            { //on cancel
                hideProgressDialog();
                dialog.dismiss();
            }});

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> {
            {// ok alert Dialog
                // The progress dialog stays up across the network call and the chat logout, and is
                // hidden only in the cleanup paths.
                showProgressDialog(getString(R.string.logout), getString(R.string.please_wait));

                Controller.UnRegisterGCM unRegisterGCMInterface = retrofit.create(Controller.UnRegisterGCM.class);
                // Retrofit calls onResponse for any HTTP reply, error status codes included, and
                // onFailure only for network or conversion errors.
                unRegisterGCMInterface.unregister(Member.getInstance().loadGUID()).enqueue(new Callback<Void>() {

                    // Local cleanup shared by both outcomes of the chat logout. The email is read
                    // from its label before preferences are cleared so it can be written back,
                    // except for LOGIN_FROM_FB accounts, which keep an empty email; the language
                    // is saved and restored the same way. The clear uses commit(), which writes
                    // synchronously, so the two apply() writes after it are not wiped.
                    void userLogout() {

                        Member.getInstance().resetUserInfo();
                        String prevLanguage = LocaleHelper.getLanguage(getContext());
                        String remail =  preferences.getBoolean("LOGIN_FROM_FB",false)?"": settingsTxtViewEmail.getText().toString();
                        preferences.edit().clear().commit();
                        preferences.edit().putString("EMAIL",remail).apply();
                        preferences.edit().putString("KEY_LAN",prevLanguage).apply();
                        Core.setNameAndEmail("","");
                        hideProgressDialog();
                        // On Lollipop and later, cookie removal is asynchronous, so finishing and
                        // restarting wait for its callback; older versions remove cookies
                        // synchronously and restart at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CookieSyncManager.createInstance(getContext());
                            CookieManager cm = CookieManager.getInstance();
                            cm.removeAllCookies(b -> {
                                getActivity().finish();
                                startActivity(new Intent(getActivity(), IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));});
                        } else {
                            CookieSyncManager.createInstance(getContext());
                            CookieManager cm = CookieManager.getInstance();
                            cm.removeAllCookie();
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }

                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Chat logout starts only after the server replied; its result is observed
                        // on the main thread because userLogout touches views and starts an
                        // activity. Success and error both end in userLogout, so a chat failure is
                        // only logged.
                        mLogoutDisposable = ChatSDK.auth().logout()
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::userLogout
                                        , throwable -> {
                                    Log.e("Chat Logout: ",String.valueOf(throwable.getMessage()));
                                    throwable.printStackTrace();
                                           userLogout();
                                });
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Server unregister failed: every preference but the language is
                        // cleared, email included, and chat logout is skipped.
                        Member.getInstance().resetUserInfo();
                        String prevLanguage = LocaleHelper.getLanguage(getContext());
                        preferences.edit().clear().apply();
                        preferences.edit().putString("KEY_LAN",prevLanguage).apply();
                        Core.setNameAndEmail("","");
                        hideProgressDialog();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                });



                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        // Disposing a still-running chat logout keeps its callback from running userLogout against
        // a destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(provisionedReceiver);
        if(mLogoutDisposable!=null && !mLogoutDisposable.isDisposed()) mLogoutDisposable.dispose();
        super.onDestroy();
    }

    /**
     * First tries to launch one specific browser's main activity by component name with the URL as
     * data; if that app is absent, startActivity throws ActivityNotFoundException and a plain
     * ACTION_VIEW intent lets the system pick any handler.
     */
    private void openBrowser(String url) {
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setData(Uri.parse(url));
            startActivity(mainIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }
}
