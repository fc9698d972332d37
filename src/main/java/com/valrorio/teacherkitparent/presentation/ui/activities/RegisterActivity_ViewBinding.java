/*
 * Wires the registration screen's views into RegisterActivity fields and routes four clickable
 * views to its handler methods, using ButterKnife's lookup helpers. Construction looks up each
 * view under a root, assigns the form fields on the activity, and keeps its own references to the
 * clickable views so their listeners can be removed later. unbind may be called once after
 * construction: it nulls the activity's fields, detaches the listeners and drops the retained
 * views.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public final class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private RegisterActivity target;

    /**
     * Kept only so unbind can remove the click listener attached to this view.
     */
    private View registerTxtViewRegister;

    private View registerTxtViewCancel;

    private View registerTxtViewTerms;

    private View registerTxtViewPrivacyPolicy;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity layout; the
     * content view must already be set, or the required views below will not be found.
     */
    public RegisterActivity_ViewBinding(RegisterActivity registerActivity) {
        this(registerActivity, registerActivity.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity registerActivity, View view) {
        this.target = registerActivity;
        // Optional lookups leave a field null instead of failing when the id is absent from the
        // layout, so the activity must null-check these fields before use.
        registerActivity.registerEditTxtFName = Utils.findOptionalViewAsType(view, R.id.register_activity_edit_txt_f_name, "field 'registerEditTxtFName'", EditText.class);
        registerActivity.registerEditTxtLName = Utils.findOptionalViewAsType(view, R.id.register_activity_edit_txt_l_name, "field 'registerEditTxtLName'", EditText.class);
        registerActivity.registerEditTxtEmail = Utils.findOptionalViewAsType(view, R.id.register_activity_edit_txt_email, "field 'registerEditTxtEmail'", EditText.class);
        registerActivity.registerEditTxtPassword = Utils.findOptionalViewAsType(view, R.id.register_activity_edit_txt_password, "field 'registerEditTxtPassword'", EditText.class);
        registerActivity.registerEditTxtReferralCode = Utils.findOptionalViewAsType(view, R.id.register_activity_edit_txt_referral_code, "field 'registerEditTxtReferralCode'", EditText.class);
        registerActivity.registerEditTxtConfirmPassword = Utils.findOptionalViewAsType(view, R.id.register_activity_edit_txt_confirm_password, "field 'registerEditTxtConfirmPassword'", EditText.class);
        registerActivity.registerRelativeLayoutContainer = Utils.findOptionalViewAsType(view, R.id.register_relative_container, "field 'registerRelativeLayoutContainer'", RelativeLayout.class);

        // Required lookup: ButterKnife throws if the id is missing, and the description string
        // names the handler in that error message.
        registerTxtViewRegister = Utils.findRequiredView(view, R.id.register_activity_txt_view_register, "method 'onRegisterClicked'");
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a fast double tap calls onRegisterClicked only once.
        registerTxtViewRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                registerActivity.onRegisterClicked();
            }
        });

        registerTxtViewCancel = Utils.findRequiredView(view, R.id.register_activity_txt_view_cancel, "method 'onRegisterCancel'");
        registerTxtViewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                registerActivity.onRegisterCancel();
            }
        });

        registerTxtViewTerms = Utils.findRequiredView(view, R.id.register_activity_txt_view_terms, "method 'onTermsClicked'");
        registerTxtViewTerms.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                registerActivity.onTermsClicked();
            }
        });

        registerTxtViewPrivacyPolicy = Utils.findRequiredView(view, R.id.register_activity_txt_view_privacy_policy, "method 'onPrivacyClicked'");
        registerTxtViewPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                registerActivity.onPrivacyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity registerActivity = this.target;
        if (registerActivity == null) {
            // A second unbind fails here rather than touching views that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            registerActivity.registerEditTxtFName = null;
            registerActivity.registerEditTxtLName = null;
            registerActivity.registerEditTxtEmail = null;
            registerActivity.registerEditTxtPassword = null;
            registerActivity.registerEditTxtReferralCode = null;
            registerActivity.registerEditTxtConfirmPassword = null;
            registerActivity.registerRelativeLayoutContainer = null;

            // Each listener is detached before its reference is dropped, so the view no longer
            // holds a listener that captures the activity.
            this.registerTxtViewRegister.setOnClickListener(null);
            this.registerTxtViewRegister = null;

            this.registerTxtViewCancel.setOnClickListener(null);
            this.registerTxtViewCancel = null;

            this.registerTxtViewTerms.setOnClickListener(null);
            this.registerTxtViewTerms = null;

            registerTxtViewPrivacyPolicy.setOnClickListener(null);
            registerTxtViewPrivacyPolicy = null;
        }
    }
}
