/*
 * Fills IntroFragment's image, description and title fields from the given root view and clears
 * them on unbind. Each lookup fails if its id is missing or the view has another type. unbind
 * throws when called a second time, because target is already null by then.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.introFragImageView = Utils.findRequiredViewAsType(source, R.id.intro_fragment_image_view, "field 'introFragImageView'", ImageView.class);
    target.introFragTxtViewDesc = Utils.findRequiredViewAsType(source, R.id.intro_fragment_txt_view_desc, "field 'introFragTxtViewDesc'", TextView.class);
    target.introFragTxtViewTitle = Utils.findRequiredViewAsType(source, R.id.intro_fragment_txt_view_title, "field 'introFragTxtViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields is what marks this binding as used up.
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introFragImageView = null;
    target.introFragTxtViewDesc = null;
    target.introFragTxtViewTitle = null;
  }
}
