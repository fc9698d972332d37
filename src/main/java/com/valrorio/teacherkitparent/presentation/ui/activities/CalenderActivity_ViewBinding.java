/*
 * Links CalenderActivity's weekView field to the view with id weekView, and clears it again on
 * unbind.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alamkanak.weekview.WeekView;
import com.valrorio.teacherkitparent.R;

public class CalenderActivity_ViewBinding implements Unbinder {
  private CalenderActivity target;

  public CalenderActivity_ViewBinding(CalenderActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CalenderActivity_ViewBinding(CalenderActivity target, View source) {
    this.target = target;

    // Throws, naming field 'weekView', when no view with this id is under source or the view is
    // not a WeekView.
    target.weekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'weekView'", WeekView.class);
  }

  @Override
  public void unbind() {
    CalenderActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekView = null;
  }
}
