/*
 * Connects a ClassesSummeryFragment to its inflated layout. The constructor looks up each required
 * view under the given root, casts it to the field's type and stores it on the fragment. It also
 * hooks the grade, behavior and attendance containers to the fragment's click handlers. unbind
 * undoes this by nulling every view field and detaching the three listeners. unbind may run only
 * once per binding, because the first call clears the target. Construction must happen after the
 * layout is inflated, since each lookup fails when an id is missing or the view has another type.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valrorio.teacherkitparent.R;

public class ClassesSummeryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is null after unbind, and that is how a second unbind
   * call is detected.
   */
  private ClassesSummeryFragment target;

  /**
   * Grade container, kept only so unbind can remove its click listener.
   */
  private View view2131362042;

  /**
   * Behavior container, kept only so unbind can remove its click listener.
   */
  private View view2131362039;

  /**
   * Attendance container, kept only so unbind can remove its click listener.
   */
  private View view2131362038;

  /**
   * target is final because the anonymous click listeners below capture it and call its handler
   * methods after the constructor returns.
   */
  public ClassesSummeryFragment_ViewBinding(final ClassesSummeryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not the requested class;
    // the quoted text names the field in that error.
    target.classImgViewProfilePic = Utils.findRequiredViewAsType(source, R.id.class_activity_img_view_student_profile_pic, "field 'classImgViewProfilePic'", ImageView.class);
    target.classTxtViewEnrolledClassesText = Utils.findRequiredViewAsType(source, R.id.class_activity_txt_view_student_enrolled, "field 'classTxtViewEnrolledClassesText'", TextView.class);
    target.classTxtViewGradeType = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_grade_type, "field 'classTxtViewGradeType'", TextView.class);
    target.classTxtViewPositiveBehavior = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_positive_behavior, "field 'classTxtViewPositiveBehavior'", TextView.class);
    target.classTxtViewNegativeBehavior = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_negative_behavior, "field 'classTxtViewNegativeBehavior'", TextView.class);
    target.classTxtViewClassName = Utils.findRequiredViewAsType(source, R.id.class_activity_txt_view_class_name, "field 'classTxtViewClassName'", TextView.class);
    target.classTxtViewPercentage = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_grade_percentage, "field 'classTxtViewPercentage'", TextView.class);
    target.classImgViewVerified = Utils.findRequiredViewAsType(source, R.id.class_header_img_view_verified, "field 'classImgViewVerified'", ImageView.class);
    target.attendancePieChart = Utils.findRequiredViewAsType(source, R.id.class_summary_pie_chart, "field 'attendancePieChart'", PieChart.class);
    target.gradeProgressBar = Utils.findRequiredViewAsType(source, R.id.class_summary_progress_bar_grade, "field 'gradeProgressBar'", ProgressBar.class);
    target.classSummaryProgressLoading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'classSummaryProgressLoading'", ProgressBar.class);
    // Fetched untyped first so the same view can be cast into the fragment's field and also kept
    // in view2131362042 for later listener removal.
    view = Utils.findRequiredView(source, R.id.class_summary_ll_grade_container, "field 'classSummaryLinearLayoutGradeContainer' and method 'onGradeContainerClicked'");
    target.classSummaryLinearLayoutGradeContainer = Utils.castView(view, R.id.class_summary_ll_grade_container, "field 'classSummaryLinearLayoutGradeContainer'", LinearLayout.class);
    view2131362042 = view;
    // The debouncing listener ignores repeated taps in quick succession, so a burst of taps calls
    // onGradeContainerClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradeContainerClicked();
      }
    });
    // Same pattern as the grade container: one lookup serves the typed field, the stored view and
    // the behavior click handler.
    view = Utils.findRequiredView(source, R.id.class_summary_ll_behavior, "field 'classSummaryLinearLayoutBehaviorContainer' and method 'onBehaviorClicked'");
    target.classSummaryLinearLayoutBehaviorContainer = Utils.castView(view, R.id.class_summary_ll_behavior, "field 'classSummaryLinearLayoutBehaviorContainer'", LinearLayout.class);
    view2131362039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBehaviorClicked();
      }
    });
    // Same pattern again for the attendance container and its handler
    // onAttendanceContainerClicked.
    view = Utils.findRequiredView(source, R.id.class_summary_ll_attendance, "field 'classSummaryLinearLayoutAttendanceContainer' and method 'onAttendanceContainerClicked'");
    target.classSummaryLinearLayoutAttendanceContainer = Utils.castView(view, R.id.class_summary_ll_attendance, "field 'classSummaryLinearLayoutAttendanceContainer'", LinearLayout.class);
    view2131362038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttendanceContainerClicked();
      }
    });
    // The remaining views have no handlers, so a typed lookup is all they need.
    target.classSummaryLinearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.class_summary_ll_container, "field 'classSummaryLinearLayoutContainer'", LinearLayout.class);
    target.classSummaryBehaviorDataContainer = Utils.findRequiredViewAsType(source, R.id.class_summary_ll_behavior_data_container, "field 'classSummaryBehaviorDataContainer'", LinearLayout.class);
    target.classSummaryRLGradeDataContainer = Utils.findRequiredViewAsType(source, R.id.class_summary_rl_grade_data_container, "field 'classSummaryRLGradeDataContainer'", RelativeLayout.class);
    target.classTxtViewNoAttendance = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_no_attendance, "field 'classTxtViewNoAttendance'", TextView.class);
    target.classTxtViewNoBehavior = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_no_behavior, "field 'classTxtViewNoBehavior'", TextView.class);
    target.classTxtViewNoGrade = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_no_grade, "field 'classTxtViewNoGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared before the views are nulled, so a
    // repeated call sees null and throws instead of clearing twice.
    ClassesSummeryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.classImgViewProfilePic = null;
    target.classTxtViewEnrolledClassesText = null;
    target.classTxtViewGradeType = null;
    target.classTxtViewPositiveBehavior = null;
    target.classTxtViewNegativeBehavior = null;
    target.classTxtViewClassName = null;
    target.classTxtViewPercentage = null;
    target.classImgViewVerified = null;
    target.attendancePieChart = null;
    target.gradeProgressBar = null;
    target.classSummaryProgressLoading = null;
    target.classSummaryLinearLayoutGradeContainer = null;
    target.classSummaryLinearLayoutBehaviorContainer = null;
    target.classSummaryLinearLayoutAttendanceContainer = null;
    target.classSummaryLinearLayoutContainer = null;
    target.classSummaryBehaviorDataContainer = null;
    target.classSummaryRLGradeDataContainer = null;
    target.classTxtViewNoAttendance = null;
    target.classTxtViewNoBehavior = null;
    target.classTxtViewNoGrade = null;

    // Each listener holds the fragment through the captured target, so it is detached here;
    // otherwise the views would keep the fragment reachable.
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131362039.setOnClickListener(null);
    view2131362039 = null;
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
  }
}
