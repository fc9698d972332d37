/*
 * Wires ForgotPasswordDialogFragment's title TextView and email EditText fields to views under
 * source, and routes the cancel and submit views to onCancelClicked and onSubmitClicked through
 * debounced listeners. Required lookups fail at once, with the quoted description, if a view is
 * absent or has another type. unbind clears the two fields and both listeners, and throws if it is
 * called again.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ForgotPasswordDialogFragment_ViewBinding implements Unbinder {
  private ForgotPasswordDialogFragment target;

  private View cancelView;

  private View submitView;

  @UiThread
  public ForgotPasswordDialogFragment_ViewBinding(ForgotPasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The title's id in the layout is named add_code.
    target.forgotPassTxtViewTitle = Utils.findRequiredViewAsType(source, R.id.forgot_pass_txt_view_dialog_add_code, "field 'forgotPassTxtViewTitle'", TextView.class);
    target.forgotEmailDialogEdtTxtEmail = Utils.findRequiredViewAsType(source, R.id.forgot_pass_dialog_edit_txt_email, "field 'forgotEmailDialogEdtTxtEmail'", EditText.class);
    // The cancel and submit ids are used exactly as written in the layout. These views get
    // listeners only; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.forgot_pass__dialog_txt_view_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pass__dialog_txt_view_submit, "method 'onSubmitClicked'");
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
    ForgotPasswordDialogFragment target = this.target;
    // The target is nulled first, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgotPassTxtViewTitle = null;
    target.forgotEmailDialogEdtTxtEmail = null;

    // Removing the listeners drops the last references from these views back to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
