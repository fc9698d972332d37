/*
 * Fills the view fields of a behavior row holder from its inflated layout and clears them again on
 * request. The constructor resolves each field by resource id against the given root view, and
 * unbind then nulls the same fields. Unbind may run only once, since it drops its target reference
 * and a second call throws.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class BehaviorAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private BehaviorAdapter.Holder target;

  public BehaviorAdapter$Holder_ViewBinding(BehaviorAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so the row layout must contain all five ids.
    target.rowImgViewBehavior = Utils.findRequiredViewAsType(source, R.id.row_behavior_img_view, "field 'rowImgViewBehavior'", ImageView.class);
    target.rowTxtViewBehaviorDate = Utils.findRequiredViewAsType(source, R.id.row_behavior_txt_view_behavior_date, "field 'rowTxtViewBehaviorDate'", TextView.class);
    target.rowTxtViewBehaviorDescription = Utils.findRequiredViewAsType(source, R.id.row_behavior_txt_view_behavior_description, "field 'rowTxtViewBehaviorDescription'", TextView.class);
    target.rowTxtViewBehaviorName = Utils.findRequiredViewAsType(source, R.id.row_behavior_txt_view_behavior_name, "field 'rowTxtViewBehaviorName'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view_divider, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowImgViewBehavior = null;
    target.rowTxtViewBehaviorDate = null;
    target.rowTxtViewBehaviorDescription = null;
    target.rowTxtViewBehaviorName = null;
    target.view = null;
  }
}
