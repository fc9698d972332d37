/*
 * Binds the seven views of an attendance row onto AttendanceAdapter.Holder and clears them on
 * unbind. All lookups are required, so a row layout lacking any id fails when the holder is
 * created. unbind may run once; the cleared target makes a second call throw.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class AttendanceAdapter$Holder_ViewBinding implements Unbinder {
  private AttendanceAdapter.Holder target;

  public AttendanceAdapter$Holder_ViewBinding(AttendanceAdapter.Holder target, View source) {
    this.target = target;

    target.rowTxtViewAttendanceType = Utils.findRequiredViewAsType(source, R.id.row_attendance_txt_view_attendance_type, "field 'rowTxtViewAttendanceType'", TextView.class);
    target.rowTxtViewLessonTitle = Utils.findRequiredViewAsType(source, R.id.row_attendance_txt_view_lesson_title, "field 'rowTxtViewLessonTitle'", TextView.class);
    target.rowTxtViewLessonDate = Utils.findRequiredViewAsType(source, R.id.row_attendance_txt_view_lesson_date, "field 'rowTxtViewLessonDate'", TextView.class);
    target.rowTxtViewLessonTime = Utils.findRequiredViewAsType(source, R.id.row_attendance_txt_view_time_from, "field 'rowTxtViewLessonTime'", TextView.class);
    target.rowTxtViewLessonTimeTo = Utils.findRequiredViewAsType(source, R.id.row_attendance_txt_view_time_to, "field 'rowTxtViewLessonTimeTo'", TextView.class);
    // The divider is looked up without a type cast because the holder declares it as a plain View,
    // and only its background is used.
    target.rowViewDivider = Utils.findRequiredView(source, R.id.row_attendance_view_divider, "field 'rowViewDivider'");
    target.rowImgViewArrow = Utils.findRequiredViewAsType(source, R.id.row_attendance_img_view_down_arrow, "field 'rowImgViewArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a repeated call hit the exception above instead
    // of running again.
    this.target = null;

    target.rowTxtViewAttendanceType = null;
    target.rowTxtViewLessonTitle = null;
    target.rowTxtViewLessonDate = null;
    target.rowTxtViewLessonTime = null;
    target.rowTxtViewLessonTimeTo = null;
    target.rowViewDivider = null;
    target.rowImgViewArrow = null;
  }
}
