/*
 * Connects the four view fields of a student row holder to the row's views and releases them once.
 * Lookups happen in the constructor against the source view, and unbind clears the target first,
 * so calling it again throws.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentsAdapter$Holder_ViewBinding implements Unbinder {
  private StudentsAdapter.Holder target;

  public StudentsAdapter$Holder_ViewBinding(StudentsAdapter.Holder target, View source) {
    this.target = target;

    // A missing id, or a profile view that is not a CircleImageView, makes construction throw with
    // the named field.
    target.rowStudentImgViewProfilePic = Utils.findRequiredViewAsType(source, R.id.row_student_img_view, "field 'rowStudentImgViewProfilePic'", CircleImageView.class);
    target.rowStudentTxtViewClassesCount = Utils.findRequiredViewAsType(source, R.id.row_student_txt_view_classes_count, "field 'rowStudentTxtViewClassesCount'", TextView.class);
    target.rowStudentTxtViewName = Utils.findRequiredViewAsType(source, R.id.row_student_txt_view_name, "field 'rowStudentTxtViewName'", TextView.class);
    target.notification = Utils.findRequiredView(source, R.id.circle_notification, "field 'notification'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields is what makes a repeat call hit the check above.
    this.target = null;

    target.rowStudentImgViewProfilePic = null;
    target.rowStudentTxtViewClassesCount = null;
    target.rowStudentTxtViewName = null;
    target.notification = null;
  }
}
