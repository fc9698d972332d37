/*
 * Wires HomeActivity's tabs, pager and content container to their layout views by id, and clears
 * those fields again on unbind.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dision.android.rtlviewpager.RTLViewPager;
import com.google.android.material.tabs.TabLayout;
import com.valrorio.teacherkitparent.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Looks the views up under the activity window's decor view, which holds the whole inflated
   * layout.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", RTLViewPager.class);
    target.homeLinearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'homeLinearLayoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding twice throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.homeLinearLayoutContainer = null;
  }
}
