/*
 * Binds StudentFragment's views and click handlers: the constructor finds each required view in
 * source and stores it in the fragment's fields. It also wires four clicks to the matching
 * @OnClick methods, and unbind reverses all of it. The target and each clicked view are kept so
 * that unbind can detach their listeners, and unbind may run only once.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valrorio.teacherkitparent.R;

public class StudentFragment_ViewBinding implements Unbinder {
  private StudentFragment target;

  private View view7f0a03bc;

  private View view7f0a03bf;

  private View view7f0a03c3;

  private View view7f0a03c2;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the field or method when
   * an id is missing from the layout or has the wrong type, so binding fails at once instead of
   * leaving fields null.
   */
  public StudentFragment_ViewBinding(final StudentFragment target, View source) {
    this.target = target;

    View view;
    target.studentEditTextCode = Utils.findRequiredViewAsType(source, R.id.student_activity_edit_txt_code, "field 'studentEditTextCode'", EditText.class);
    target.studentTxtViewParentName = Utils.findRequiredViewAsType(source, R.id.student_activity_txt_view_parent_name, "field 'studentTxtViewParentName'", TextView.class);
    target.studentRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.activity_student, "field 'studentRelativeLayoutContainer'", RelativeLayout.class);
    target.studentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_activity_recycler_view_students, "field 'studentsRecyclerView'", RecyclerView.class);
    target.studentsLLInviteContainer = Utils.findRequiredViewAsType(source, R.id.activity_students_ll_invite_container, "field 'studentsLLInviteContainer'", LinearLayout.class);
    target.studentsLLMainContainer = Utils.findRequiredViewAsType(source, R.id.activity_student_container, "field 'studentsLLMainContainer'", LinearLayout.class);
    // The add button fills floatingActionButton and also gets the onFabClicked listener, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.student_activity_fab_add, "field 'floatingActionButton' and method 'onFabClicked'");
    target.floatingActionButton = Utils.castView(view, R.id.student_activity_fab_add, "field 'floatingActionButton'", FloatingActionButton.class);
    view7f0a03bc = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.student_activity_txt_view_add_code, "method 'onAddCodeClicked'");
    view7f0a03bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.student_activity_txt_view_sent_invite, "method 'onInviteClicked'");
    view7f0a03c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.student_activity_txt_view_scan_qr_code, "method 'onScanQrCodeClicked'");
    view7f0a03c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanQrCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudentFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field references are cleared so that the fragment holds no views after unbind.
    target.studentEditTextCode = null;
    target.studentTxtViewParentName = null;
    target.studentRelativeLayoutContainer = null;
    target.studentsRecyclerView = null;
    target.studentsLLInviteContainer = null;
    target.studentsLLMainContainer = null;
    target.floatingActionButton = null;

    // Each listener is removed so that the views no longer reach the fragment through their click
    // handlers.
    view7f0a03bc.setOnClickListener(null);
    view7f0a03bc = null;
    view7f0a03bf.setOnClickListener(null);
    view7f0a03bf = null;
    view7f0a03c3.setOnClickListener(null);
    view7f0a03c3 = null;
    view7f0a03c2.setOnClickListener(null);
    view7f0a03c2 = null;
  }
}
