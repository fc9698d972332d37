/*
 * Ties ClassesFragment's seven view fields to views found by id in the inflated layout, and sets
 * them to null on unbind. Each lookup goes through findRequiredViewAsType, which throws if the id
 * is missing or the view has another type; the quoted field name is used in that error.
 * ButterKnife.bind(this, view) in the fragment's onCreateView creates this object.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ClassesFragment_ViewBinding implements Unbinder {
  private ClassesFragment target;

  /**
   * Runs once per ClassesFragment instance, since the fragment only binds when its cached view is
   * first inflated.
   */
  public ClassesFragment_ViewBinding(ClassesFragment target, View source) {
    this.target = target;

    target.classImgViewProfilePic = Utils.findRequiredViewAsType(source, R.id.class_activity_img_view_student_profile_pic, "field 'classImgViewProfilePic'", ImageView.class);
    target.classTxtViewEnrolledClassesText = Utils.findRequiredViewAsType(source, R.id.class_activity_txt_view_student_enrolled, "field 'classTxtViewEnrolledClassesText'", TextView.class);
    target.classTxtViewNoClasses = Utils.findRequiredViewAsType(source, R.id.class_activity_txt_view_no_classes, "field 'classTxtViewNoClasses'", TextView.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_activity_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
    target.classLLContainer = Utils.findRequiredViewAsType(source, R.id.fragment_classes, "field 'classLLContainer'", LinearLayout.class);
    target.classLLContainerCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coord_layout, "field 'classLLContainerCoordinatorLayout'", CoordinatorLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ClassesFragment target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field keeps the fragment from holding views after unbinding.
    target.classImgViewProfilePic = null;
    target.classTxtViewEnrolledClassesText = null;
    target.classTxtViewNoClasses = null;
    target.classRecyclerView = null;
    target.classLLContainer = null;
    target.classLLContainerCoordinatorLayout = null;
    target.loadingProgressBar = null;
  }
}
