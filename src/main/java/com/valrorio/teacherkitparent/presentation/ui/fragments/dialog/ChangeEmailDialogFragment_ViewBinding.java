/*
 * Connects ChangeEmailDialogFragment's bound fields and click handlers to views under the given
 * source. The constructor looks up each id and fails fast with the quoted description if a view is
 * missing or has the wrong type. Clicks are wrapped in DebouncingOnClickListener so a burst of
 * taps triggers the handler once. unbind reverses all of this and can run only once.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ChangeEmailDialogFragment_ViewBinding implements Unbinder {
  private ChangeEmailDialogFragment target;

  /**
   * Kept so unbind can detach the listeners. The cancel button has no field in the fragment, only
   * a click handler.
   */
  private View btnSaveView;

  private View btnCancelView;

  @UiThread
  public ChangeEmailDialogFragment_ViewBinding(ChangeEmailDialogFragment target, View source) {
    this.target = target;

    View view;
    // btn_save is both stored as btnSave and routed to onEditClicked, so a single lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onEditClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    target.editTextOldEmail = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text_old_email, "field 'editTextOldEmail'", EditText.class);
    target.editTextNewEmail = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text_change_email, "field 'editTextNewEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeEmailDialogFragment target = this.target;
    // A second unbind throws instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.editTextOldEmail = null;
    target.editTextNewEmail = null;

    // Detaching the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
