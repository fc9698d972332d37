/*
 * Links FacebookLoginActivity's webView and facebookRelativeLayoutContainer fields to their views
 * by id, and clears both on unbind.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class FacebookLoginActivity_ViewBinding implements Unbinder {
  private FacebookLoginActivity target;

  public FacebookLoginActivity_ViewBinding(FacebookLoginActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FacebookLoginActivity_ViewBinding(FacebookLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is missing under source or the view has
    // another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.fb_login_web_view, "field 'webView'", WebView.class);
    target.facebookRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.activity_facebook_login, "field 'facebookRelativeLayoutContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FacebookLoginActivity target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.facebookRelativeLayoutContainer = null;
  }
}
