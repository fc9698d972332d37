/*
 * Binds the three views of an announcement row onto an AnnouncementAdapter.Holder and releases
 * them on unbind. Every lookup is required, so a row layout missing any of the ids fails when the
 * holder is created.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class AnnouncementAdapter$Holder_ViewBinding implements Unbinder {
  private AnnouncementAdapter.Holder target;

  public AnnouncementAdapter$Holder_ViewBinding(AnnouncementAdapter.Holder target, View source) {
    this.target = target;

    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.row_announcement_text_view_date, "field 'textViewDate'", TextView.class);
    target.relativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.row_announcement_container, "field 'relativeLayoutContainer'", RelativeLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.row_announcement_text_view, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AnnouncementAdapter.Holder target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
    target.relativeLayoutContainer = null;
    target.textViewTitle = null;
  }
}
