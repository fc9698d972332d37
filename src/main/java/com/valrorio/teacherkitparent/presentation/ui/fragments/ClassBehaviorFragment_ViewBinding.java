/*
 * Connects ClassBehaviorFragment's progress bar and RecyclerView fields to views in the inflated
 * layout, and clears them again on unbind. ButterKnife.bind(this, view) in the fragment creates
 * it, and each lookup throws when the id is absent or has the wrong type.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ClassBehaviorFragment_ViewBinding implements Unbinder {
  private ClassBehaviorFragment target;

  public ClassBehaviorFragment_ViewBinding(ClassBehaviorFragment target, View source) {
    this.target = target;

    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'progressLoading'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.class_behavior_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassBehaviorFragment target = this.target;
    // Clearing target first makes a second unbind() throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLoading = null;
    target.recyclerView = null;
  }
}
