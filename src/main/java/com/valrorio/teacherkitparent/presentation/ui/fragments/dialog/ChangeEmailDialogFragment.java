/*
 * Lets a signed-in parent replace the account email. The dialog shows the current address from the
 * Member singleton and enables Save only while the new-address field is non-empty. On Save it
 * checks connectivity and the address format, asks for confirmation, then sends a
 * ChangeEmailRequest through ChangeEmailPresenterImpl, which answers via the IChangeEmail
 * callbacks onSuccess and onFailed. A success status starts a logout chain: a Retrofit unregister
 * call, then ChatSDK logout, then a preferences reset that keeps the new email and the language,
 * and finally LoginActivity replaces the host activity. onDestroy cancels whatever part of that
 * chain is still pending.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.helpshift.Core;
import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.models.change_email.ChangeEmailRequest;
import com.valrorio.teacherkitparent.presentation.presenters.impl.ChangeEmailPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.activities.LoginActivity;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;
import com.valrorio.teacherkitparent.presentation.utils.Member;
import com.valrorio.teacherkitparent.presentation.utils.Toaster;
import com.valrorio.teacherkitparent.presentation.utils.Utils;
import com.valrorio.teacherkitparent.presentation.utils.callback.IChangeEmail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import sdk.chat.core.session.ChatSDK;

public class ChangeEmailDialogFragment extends DialogFragment implements TextWatcher, IChangeEmail {

    @BindView(R.id.dialog_edit_text_old_email)
    EditText editTextOldEmail;

    @BindView(R.id.dialog_edit_text_change_email)
    EditText editTextNewEmail;

    @Inject
    protected Retrofit retrofit;

    @Inject
    SharedPreferences preferences;
    /**
     * Both fields hold the in-flight logout work so onDestroy can cancel the call or dispose the
     * chat-logout subscription.
     */
    private Disposable mLogoutDisposable;
    private Call<Void> mLogoutCall;


    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Created in onCreateDialog and passed this fragment as its IChangeEmail callback.
     */
    ChangeEmailPresenterImpl presenter;
    private Dialog dialog;

    /**
     * Captured once when the dialog is built; its email fills the old-address field and is sent as
     * the old email.
     */
    Member user;
    private ProgressDialog progressDialog;


    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The content is set on a hand-built Dialog instead of through onCreateView, so view
        // binding and injection both happen here. Retrofit and preferences stay null until the
        // inject call runs.
        dialog = new Dialog(getActivity());
        // Android requires window features to be requested before content is added, so this must
        // precede setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_change_email);
        // Binding has to come after setContentView because the views are looked up inside the
        // dialog's content.
        ButterKnife.bind(this, dialog);
        ((ParentApplication)getActivity().getApplication()).getAppComponent().inject(this);
        // Registered after binding so each edit re-evaluates the Save button; the other two
        // TextWatcher methods are intentionally empty.
        editTextNewEmail.addTextChangedListener(this);
        setCancelable(true);

        user = Member.getInstance();
        editTextOldEmail.setText(user.getEmail());
        presenter = new ChangeEmailPresenterImpl(this);
        return dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkPositiveButton();
    }

    @OnClick(R.id.btn_save)
    public void onEditClicked() {
            onPositiveClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window on each resume: fixed width from a dimension resource, height wrapping
        // the content, centred on a rounded background.
        Window window = getDialog().getWindow();
        if(window!=null) {
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dimens_normal_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.drawable.shape_white_rectangle_rounded_without_padding);
        }
        // Sets the initial Save state, which is disabled for an empty field.
        checkPositiveButton();
    }


    /**
     * method responsible for enabling and disabling ok btn
     */
    public void checkPositiveButton(){
        // Only emptiness is checked here, so typing "a" enables Save; format is validated later in
        // onPositiveClicked.
        if(!editTextNewEmail.getText().toString().isEmpty()){
            btnSave.setEnabled(true);
            btnSave.setTextColor(ResourcesCompat.getColor(getResources(),R.color.colorPrimary,null));
        }else {
            btnSave.setEnabled(false);
            btnSave.setTextColor(Color.GRAY);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    private void onPositiveClicked() {
        // Offline, only a toast appears and the address is not validated.
        if (Utils.isNetworkAvailable(getContext())) {
            if (!editTextNewEmail.getText().toString().matches(Patterns.EMAIL_ADDRESS.toString())) {
                editTextNewEmail.setError(getString(R.string.enter_valid_email));
            } else {
                changeEmailAlert();
            }
        } else {
            Toaster.longToast(getString(R.string.check_internet_connection));
        }
    }

    private void changeEmailAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.warning));
        builder.setMessage(R.string.change_email_alert);
        // OK starts the request. Cancel closes only this alert and leaves the edit dialog open for
        // changes.
        builder.setPositiveButton(R.string.zxing_button_ok, (dialog, which) -> changeEmail()).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }


    private void changeEmail() {

        // Shown before the request goes out. It is closed by onSuccess or onFailed, or later in
        // the logout chain.
        showLoadingIndicator(R.string.please_wait);
        ChangeEmailRequest request = new ChangeEmailRequest();
        // The new address is sent exactly as typed, with no trimming; the names come from Member
        // and the role is fixed to Constants.PARENT.
        request.setNewEmail(editTextNewEmail.getText().toString());
        request.setOldEmail(user.getEmail());
        request.setFirstName(Member.getInstance().getFirstName());
        request.setLastName(Member.getInstance().getLastName());
        request.setOldEmail(user.getEmail());
        request.setUserRole(Constants.PARENT);

        // The result arrives asynchronously in onSuccess or onFailed.
        presenter.changeEmail(request, retrofit);
    }

    private void logout() {
        qbLogOut();
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    // Unregisters the device from push, then logs out from chat
    private void qbLogOut() {
        // The unregister call is keyed by Member's loadGUID. It is kept in mLogoutCall before
        // enqueueing so onDestroy can cancel it.
        Call<Void> call = retrofit.create(Controller.UnRegisterGCM.class).unregister(Member.getInstance().loadGUID());
        mLogoutCall = call;
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only HTTP 200 moves on to chat logout. Any other code leaves the session in
                // place, even though the email change itself already succeeded, and just shows a
                // toast and closes the spinner.
                if (response.code() == 200) {
                    // Observed on the main thread because userLogout shows toasts, reads the
                    // EditText and starts an activity. Both the success and error branches end in
                    // userLogout, so a chat logout failure still takes the user to login.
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
                } else {
                    Toaster.longToast(getString(R.string.check_internet_connection));
                    hideLoadingIndicator();
                }
            }

            // Order matters: the EMAIL and KEY_LAN writes must come after clear(), because the apply()
            // calls take effect in sequence and a later clear would drop them.
            private void userLogout() {
                Toaster.longToast(getString(R.string.email_changed_successfully_login_with_new_email));
                hideLoadingIndicator();
                Member.getInstance().resetUserInfo();
                // The new email and the language are read before the preferences are cleared so
                // they can be written back afterwards.
                String newEmail = editTextNewEmail.getText().toString();
                String language = LocaleHelper.getLanguage(getActivity());
                preferences.edit().clear().apply();
                preferences.edit().putString("EMAIL", newEmail).apply();
                preferences.edit().putString("KEY_LAN", language).apply();
                // Clears the name and email previously passed to Core.
                Core.setNameAndEmail("", "");
                // The host activity is finished so that Back does not return to the signed-in
                // screen.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // The unregister call never got a response, or was cancelled in onDestroy. All
                // preferences but the language are wiped, with no EMAIL kept, Member is reset, and
                // login opens; the chat session is not touched here.
                if (call.isCanceled())
                    return;
                hideLoadingIndicator();
                Member.getInstance().resetUserInfo();
                String language = LocaleHelper.getLanguage(getActivity());
                preferences.edit().clear().apply();
                preferences.edit().putString("KEY_LAN", language).apply();
                Core.setNameAndEmail("", "");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
    }

    @Override
    public void unAuthorized(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first, then the logout work.
        if (presenter != null)
            presenter.onDestroy();
        // Stops a pending unregister or chat logout from calling back after the fragment is gone.
        if (mLogoutCall != null)
            mLogoutCall.cancel();
        // Dispose is called only while the subscription is still live.
        if (mLogoutDisposable != null && !mLogoutDisposable.isDisposed()) {
            mLogoutDisposable.dispose();
        }
        super.onDestroy();
    }


    //Show Progress Dialog
    public void showLoadingIndicator(int messageId) {
        // Each call creates a new ProgressDialog; hideLoadingIndicator can only close the most
        // recent one.
        progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setTitle(null);
        progressDialog.setMessage(this.getResources().getString(messageId));
        progressDialog.show();
    }

    //Hide Progress Dialog
    public void hideLoadingIndicator() {
        // The guard lets hide be called safely when nothing was shown or the dialog is already
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int status) {
        // The keyboard is hidden whatever the status is.
        Utils.hideKeyboard(getActivity());
        // Any status other than Utils.CHANGE_EMAIL_SUCCESS is mapped by
        // Utils.getChangeEmailMessage to a toast, and the dialog stays open for another try.
        if(status==Utils.CHANGE_EMAIL_SUCCESS) {
             logout();
        }else {
            hideLoadingIndicator();
            Toaster.shortToast(Utils.getChangeEmailMessage(status,getContext()));
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        throwable.fillInStackTrace();
        hideLoadingIndicator();
        // The throwable's own message is shown to the user as is.
        Toaster.longToast(throwable.getMessage());
    }

}
