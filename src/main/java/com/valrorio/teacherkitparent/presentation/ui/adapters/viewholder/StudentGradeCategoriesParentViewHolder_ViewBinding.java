/*
 * Finds the arrow image and the three text views of a grade category parent row by resource id and
 * stores them in the holder's fields, and unbind nulls them along with the stored target. Each
 * lookup throws if its id is missing from the row or the view has a different class, and the error
 * names the field. unbind may run only once, because a second call sees target null and throws.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class StudentGradeCategoriesParentViewHolder_ViewBinding implements Unbinder {
  private StudentGradeCategoriesParentViewHolder target;

  @UiThread
  public StudentGradeCategoriesParentViewHolder_ViewBinding(
      StudentGradeCategoriesParentViewHolder target, View source) {
    this.target = target;

    target.parentImgViewArrow = Utils.findRequiredViewAsType(source, R.id.row_grade_parent_img_view_arrow, "field 'parentImgViewArrow'", ImageView.class);
    target.parentTxtViewGrade = Utils.findRequiredViewAsType(source, R.id.row_grade_parent_txt_view_grade, "field 'parentTxtViewGrade'", TextView.class);
    target.parentTxtViewTitle = Utils.findRequiredViewAsType(source, R.id.row_grade_parent_txt_view_title, "field 'parentTxtViewTitle'", TextView.class);
    target.parentTxtViewWeight = Utils.findRequiredViewAsType(source, R.id.row_grade_parent_txt_view_weight, "field 'parentTxtViewWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentGradeCategoriesParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentImgViewArrow = null;
    target.parentTxtViewGrade = null;
    target.parentTxtViewTitle = null;
    target.parentTxtViewWeight = null;
  }
}
