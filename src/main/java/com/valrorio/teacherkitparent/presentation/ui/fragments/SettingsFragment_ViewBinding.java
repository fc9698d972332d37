/*
 * Connects the settings fragment's layout to its fields and click handlers. The constructor looks
 * up each required view by id, stores the five labels in the fragment's fields and attaches
 * debounced click listeners that call the fragment's handler methods. unbind undoes this by
 * clearing the fragment fields and removing every listener, and it may run only once per binding.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private SettingsFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener later.
   */
  private View changeEmailClickView;

  private View termsClickView;

  private View privacyClickView;

  private View changeLanguageClickView;

  private View logoutClickView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; findRequiredView throws if the id is missing from the
    // layout, and the description string names the field or method in that error.
    View view;
    target.settingsTxtViewBuildNumber = Utils.findRequiredViewAsType(source, R.id.settings_txt_view_build_number_value, "field 'settingsTxtViewBuildNumber'", TextView.class);
    target.settingsTxtViewVersion = Utils.findRequiredViewAsType(source, R.id.settings_txt_view_version_value, "field 'settingsTxtViewVersion'", TextView.class);
    target.settingsTxtViewUserName = Utils.findRequiredViewAsType(source, R.id.settings_txt_view_username, "field 'settingsTxtViewUserName'", TextView.class);
    target.settingsTxtViewEmail = Utils.findRequiredViewAsType(source, R.id.settings_txt_view_email, "field 'settingsTxtViewEmail'", TextView.class);
    // The change-email label is both a bound field and a click target, so it is found once, cast
    // into the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.settings_txt_view_change_email, "field 'settingsTxtViewChangeEmail' and method 'onChangeEmailClicked'");
    target.settingsTxtViewChangeEmail = Utils.castView(view, R.id.settings_txt_view_change_email, "field 'settingsTxtViewChangeEmail'", TextView.class);
    changeEmailClickView = view;
    // The debouncing listener ignores clicks that arrive before its posted reset, so a fast double
    // tap runs the handler once, for example opening only one logout dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_frame_layout_terms_container, "method 'onTermsClicked'");
    termsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_frame_layout_privacy_policy_container, "method 'onPrivacyClicked'");
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_fl_change_language_container, "method 'onChangeLanguageClicked'");
    changeLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_ll_logout_container, "method 'onLogout'");
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsTxtViewBuildNumber = null;
    target.settingsTxtViewVersion = null;
    target.settingsTxtViewUserName = null;
    target.settingsTxtViewEmail = null;
    target.settingsTxtViewChangeEmail = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    changeEmailClickView.setOnClickListener(null);
    changeEmailClickView = null;
    termsClickView.setOnClickListener(null);
    termsClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    changeLanguageClickView.setOnClickListener(null);
    changeLanguageClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
