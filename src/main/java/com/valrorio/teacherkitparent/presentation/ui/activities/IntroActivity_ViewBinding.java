/*
 * Looks up the intro screen's views under a root view, assigns them to IntroActivity's fields, and
 * wires the login and register texts to their click handlers; unbind reverses all of it. The
 * one-argument constructor uses the window's decor view as root, so it needs setContentView to
 * have run. Each lookup throws, naming the field, when the id is missing or the view has another
 * type.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.utils.ViewPagerCustomDuration;

/**
 * Binds the intro screen's pager, dots and the login and register links. ButterKnife.bind in
 * onCreate creates it.
 */
public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View viewLogin;

  private View viewRegister;

  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.intro_activity_txt_view_login, "field 'introTxtViewLogin' and method 'onLoginClicked'");
    target.introTxtViewLogin = Utils.castView(view, R.id.intro_activity_txt_view_login, "field 'introTxtViewLogin'", TextView.class);
    viewLogin = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts to the
    // main thread has run, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.intro_activity_txt_view_register, "field 'introTxtViewRegister' and method 'onRegisterClicked'");
    target.introTxtViewRegister = Utils.castView(view, R.id.intro_activity_txt_view_register, "field 'introTxtViewRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    // The pager is cast to the app's ViewPagerCustomDuration, so the layout must use that class
    // for this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.intro_view_pager, "field 'viewPager'", ViewPagerCustomDuration.class);
    target.introImageViewLeft = Utils.findRequiredViewAsType(source, R.id.intro_activity_image_view_left, "field 'introImageViewLeft'", ImageView.class);
    target.introImageViewCenter = Utils.findRequiredViewAsType(source, R.id.intro_activity_image_view_center, "field 'introImageViewCenter'", ImageView.class);
    target.introImageViewRight = Utils.findRequiredViewAsType(source, R.id.intro_activity_image_view_right, "field 'introImageViewRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introTxtViewLogin = null;
    target.introTxtViewRegister = null;
    target.viewPager = null;
    target.introImageViewLeft = null;
    target.introImageViewCenter = null;
    target.introImageViewRight = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity through target.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
