/*
 * Binds LanguagesDialogFragment's three language RadioButtons and its RadioGroup to views under
 * source, and routes the cancel and submit views to their handlers through debounced listeners.
 * Each lookup fails at once, with the quoted description, if the id is missing or the view has
 * another type. unbind nulls the four fields, detaches both listeners and throws if called a
 * second time.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class LanguagesDialogFragment_ViewBinding implements Unbinder {
  private LanguagesDialogFragment target;

  private View cancelView;

  private View submitView;

  @UiThread
  public LanguagesDialogFragment_ViewBinding(LanguagesDialogFragment target, View source) {
    this.target = target;

    View view;
    // These four fields must be set before onCreateView's switch reads them to preselect a
    // language.
    target.languageRadioBtnEnglish = Utils.findRequiredViewAsType(source, R.id.language_dialog_radio_btn_english, "field 'languageRadioBtnEnglish'", RadioButton.class);
    target.languageRadioBtnArabic = Utils.findRequiredViewAsType(source, R.id.language_dialog_radio_btn_arabic, "field 'languageRadioBtnArabic'", RadioButton.class);
    target.languageRadioBtnSpanish = Utils.findRequiredViewAsType(source, R.id.language_dialog_radio_btn_spanish, "field 'languageRadioBtnSpanish'", RadioButton.class);
    target.languageRadioGroup = Utils.findRequiredViewAsType(source, R.id.language_dialog_radio_group, "field 'languageRadioGroup'", RadioGroup.class);
    // Cancel and submit have no fields in the fragment. They are kept here only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.language_dialog_txt_view_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_dialog_txt_view_submit, "method 'onSubmitClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.languageRadioBtnEnglish = null;
    target.languageRadioBtnArabic = null;
    target.languageRadioBtnSpanish = null;
    target.languageRadioGroup = null;

    // Removing the listeners stops the views from calling a fragment whose bindings are cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
