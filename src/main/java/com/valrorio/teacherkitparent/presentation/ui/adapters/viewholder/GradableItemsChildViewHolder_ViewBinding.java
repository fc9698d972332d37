/*
 * Finds the three text views of a grade child row by resource id and stores them in the holder's
 * fields, then nulls them on unbind. Each lookup throws if its id is missing from the row or the
 * view has a different class, and the quoted string names the field in that error.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class GradableItemsChildViewHolder_ViewBinding implements Unbinder {
  private GradableItemsChildViewHolder target;

  @UiThread
  public GradableItemsChildViewHolder_ViewBinding(GradableItemsChildViewHolder target,
      View source) {
    this.target = target;

    target.childTxtViewGrade = Utils.findRequiredViewAsType(source, R.id.row_grade_child_txt_view_grade, "field 'childTxtViewGrade'", TextView.class);
    target.childTxtViewTitle = Utils.findRequiredViewAsType(source, R.id.row_grade_child_txt_view_title, "field 'childTxtViewTitle'", TextView.class);
    target.childTxtViewWeight = Utils.findRequiredViewAsType(source, R.id.row_grade_child_txt_view_weight, "field 'childTxtViewWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradableItemsChildViewHolder target = this.target;
    // A second unbind sees target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childTxtViewGrade = null;
    target.childTxtViewTitle = null;
    target.childTxtViewWeight = null;
  }
}
