/*
 * Connects a ClassesGradesFragment to its inflated layout. The constructor looks up seven views by
 * id in the given source view and assigns them to the fragment's fields. unbind clears those same
 * fields so the fragment stops holding views. The constructor must run before the fields are used,
 * and unbind may run only once after it.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ClassesGradesFragment_ViewBinding implements Unbinder {
  private ClassesGradesFragment target;

  public ClassesGradesFragment_ViewBinding(ClassesGradesFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view is not of the given class, so the layout must contain all seven ids.
    target.gradesRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_grades_recycler_view, "field 'gradesRecyclerView'", RecyclerView.class);
    target.gradeProgressBar = Utils.findRequiredViewAsType(source, R.id.class_summary_progress_bar_grade, "field 'gradeProgressBar'", ProgressBar.class);
    target.classTxtViewPercentage = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_grade_percentage, "field 'classTxtViewPercentage'", TextView.class);
    target.classTxtViewGradeType = Utils.findRequiredViewAsType(source, R.id.class_summary_txt_view_grade_type, "field 'classTxtViewGradeType'", TextView.class);
    target.classGradesRelativeLayout = Utils.findRequiredViewAsType(source, R.id.class_grades_relative_layout_container, "field 'classGradesRelativeLayout'", RelativeLayout.class);
    target.classGradesLLContainer = Utils.findRequiredViewAsType(source, R.id.class_grades_ll_container, "field 'classGradesLLContainer'", LinearLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'progressLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ClassesGradesFragment target = this.target;
    // A second unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradesRecyclerView = null;
    target.gradeProgressBar = null;
    target.classTxtViewPercentage = null;
    target.classTxtViewGradeType = null;
    target.classGradesRelativeLayout = null;
    target.classGradesLLContainer = null;
    target.progressLoading = null;
  }
}
