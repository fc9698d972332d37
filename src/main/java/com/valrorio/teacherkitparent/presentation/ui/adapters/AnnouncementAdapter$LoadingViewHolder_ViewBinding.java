/*
 * Binds the loading row's progress bar onto AnnouncementAdapter.LoadingViewHolder, failing if the
 * layout lacks it, and clears it on a single permitted unbind.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class AnnouncementAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private AnnouncementAdapter.LoadingViewHolder target;

  public AnnouncementAdapter$LoadingViewHolder_ViewBinding(AnnouncementAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AnnouncementAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.progressBar = null;
  }
}
