/*
 * Binds the six view fields of a class row holder to views in its inflated layout and can clear
 * them once. The constructor looks up each id under the source view. Unbind nulls the target
 * reference before clearing the fields, so a second unbind throws instead of running twice.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.utils.TriangleShapeView;

public class ClassesAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null once unbind has run.
   */
  private ClassesAdapter.Holder target;

  public ClassesAdapter$Holder_ViewBinding(ClassesAdapter.Holder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field name,
    // so row_class_item must provide every id used here, including the TriangleShapeView.
    target.rowClassRelativeLayout = Utils.findRequiredViewAsType(source, R.id.row_class_rv_container, "field 'rowClassRelativeLayout'", RelativeLayout.class);
    target.rowClassTxtViewCode = Utils.findRequiredViewAsType(source, R.id.row_class_txt_view_class_code, "field 'rowClassTxtViewCode'", TextView.class);
    target.rowClassTxtViewName = Utils.findRequiredViewAsType(source, R.id.row_class_txt_view_class_name, "field 'rowClassTxtViewName'", TextView.class);
    target.rowClassImageView = Utils.findRequiredViewAsType(source, R.id.row_class_img_view_class, "field 'rowClassImageView'", ImageView.class);
    target.notificationIcon = Utils.findRequiredView(source, R.id.circle_notification, "field 'notificationIcon'");
    target.triangleShapeView = Utils.findRequiredViewAsType(source, R.id.row_class_triangle_shape, "field 'triangleShapeView'", TriangleShapeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassesAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowClassRelativeLayout = null;
    target.rowClassTxtViewCode = null;
    target.rowClassTxtViewName = null;
    target.rowClassImageView = null;
    target.notificationIcon = null;
    target.triangleShapeView = null;
  }
}
