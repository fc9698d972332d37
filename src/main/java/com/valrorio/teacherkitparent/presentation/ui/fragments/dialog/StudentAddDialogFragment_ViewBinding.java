/*
 * Connects a StudentAddDialogFragment to its inflated layout. The constructor finds the add-code,
 * scan-QR-code and cancel text views in the source view and assigns each one to the matching
 * fragment field. It also gives each view a debouncing click listener that calls onAddCodeClicked,
 * onScanQrCodeClicked or onCancelClicked. The three views are also held in view7f0a03c4,
 * view7f0a03c5 and view7f0a03c6 so that unbind can remove their listeners. unbind nulls the
 * fields, detaches the listeners and drops the target.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class StudentAddDialogFragment_ViewBinding implements Unbinder {
  private StudentAddDialogFragment target;

  private View view7f0a03c4;

  private View view7f0a03c5;

  private View view7f0a03c6;

  @UiThread
  public StudentAddDialogFragment_ViewBinding(final StudentAddDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, and it appears in the
    // error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.student_dialog_add_code, "field 'studentDialogAddCode' and method 'onAddCodeClicked'");
    // castView fails with the given description if the view under this id is not a TextView.
    target.studentDialogAddCode = Utils.castView(view, R.id.student_dialog_add_code, "field 'studentDialogAddCode'", TextView.class);
    view7f0a03c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.student_dialog_add_scan_qr_code, "field 'studentDialogScanQrCode' and method 'onScanQrCodeClicked'");
    target.studentDialogScanQrCode = Utils.castView(view, R.id.student_dialog_add_scan_qr_code, "field 'studentDialogScanQrCode'", TextView.class);
    view7f0a03c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanQrCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.student_dialog_cancel, "field 'studentDialogCancel' and method 'onCancelClicked'");
    target.studentDialogCancel = Utils.castView(view, R.id.student_dialog_cancel, "field 'studentDialogCancel'", TextView.class);
    view7f0a03c6 = view;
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
    StudentAddDialogFragment target = this.target;
    // Only the first unbind gets past this check. Any later call throws, because target is nulled
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released. The local copy keeps the fragment
    // reachable for the null assignments that follow.
    this.target = null;

    target.studentDialogAddCode = null;
    target.studentDialogScanQrCode = null;
    target.studentDialogCancel = null;

    view7f0a03c4.setOnClickListener(null);
    view7f0a03c4 = null;
    view7f0a03c5.setOnClickListener(null);
    view7f0a03c5 = null;
    view7f0a03c6.setOnClickListener(null);
    view7f0a03c6 = null;
  }
}
