/*
 * Connects a StudentAddCodeDialogFragment to its inflated layout. The constructor finds the cancel
 * text view, the code edit text and the submit view in the source view, and stores the first two
 * in the fragment's fields. Clicks on cancel and submit are routed to onCancelClicked and
 * onSubmitClicked. The two clickable views are kept in view7f0a010c and view7f0a010d so that
 * unbind can detach their listeners later. unbind may run only once after construction.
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

public class StudentAddCodeDialogFragment_ViewBinding implements Unbinder {
  private StudentAddCodeDialogFragment target;

  private View view7f0a010c;

  private View view7f0a010d;

  @UiThread
  public StudentAddCodeDialogFragment_ViewBinding(final StudentAddCodeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.code_student_dialog_txt_view_cancel, "field 'studentDialogAddCodeCancel' and method 'onCancelClicked'");
    target.studentDialogAddCodeCancel = Utils.castView(view, R.id.code_student_dialog_txt_view_cancel, "field 'studentDialogAddCodeCancel'", TextView.class);
    view7f0a010c = view;
    // The debouncing listener drops a tap that follows another one too quickly, so a double tap
    // calls onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    target.studentDialogEdtTxtCode = Utils.findRequiredViewAsType(source, R.id.code_student_dialog_edit_txt_code, "field 'studentDialogEdtTxtCode'", EditText.class);
    // Submit is looked up only for its click, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.code_student_dialog_txt_view_submit, "method 'onSubmitClicked'");
    view7f0a010d = view;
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
    StudentAddCodeDialogFragment target = this.target;
    // A second call lands here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentDialogAddCodeCancel = null;
    target.studentDialogEdtTxtCode = null;

    view7f0a010c.setOnClickListener(null);
    view7f0a010c = null;
    view7f0a010d.setOnClickListener(null);
    view7f0a010d = null;
  }
}
