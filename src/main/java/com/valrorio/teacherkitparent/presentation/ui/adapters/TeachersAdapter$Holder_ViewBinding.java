/*
 * Binds the three views of a teacher row to the fields of TeachersAdapter.Holder, finding each one
 * by resource id in the row view, and clears them again on unbind. The constructor fills the
 * fields, and unbind may then run once.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeachersAdapter$Holder_ViewBinding implements Unbinder {
  private TeachersAdapter.Holder target;

  @UiThread
  public TeachersAdapter$Holder_ViewBinding(TeachersAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class, and the quoted string names the field in that error.
    target.rowStudentImgViewProfilePic = Utils.findRequiredViewAsType(source, R.id.row_student_img_view, "field 'rowStudentImgViewProfilePic'", CircleImageView.class);
    target.rowStudentTxtViewClassesCount = Utils.findRequiredViewAsType(source, R.id.row_student_txt_view_classes_count, "field 'rowStudentTxtViewClassesCount'", TextView.class);
    target.rowStudentTxtViewName = Utils.findRequiredViewAsType(source, R.id.row_student_txt_view_name, "field 'rowStudentTxtViewName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachersAdapter.Holder target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowStudentImgViewProfilePic = null;
    target.rowStudentTxtViewClassesCount = null;
    target.rowStudentTxtViewName = null;
  }
}
