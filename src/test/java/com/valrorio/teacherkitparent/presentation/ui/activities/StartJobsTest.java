/*
 * Checks a first start with no stored session: startApp() passes the splash and lands on
 * IntroActivity. Its ViewPager advances on a timer and updates the page indicators, and its login
 * and register links open LoginActivity and AddCodeActivity.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A fresh install's start: the splash, then the intro pages and their links. */
public class StartJobsTest extends AppHost {

    @Test
    public void freshInstallShowsSplashThenIntro() {
        assertTrue(startApp() instanceof IntroActivity);
    }

    @Test
    public void introAdvancesEveryFiveSecondsAndLinksToLoginAndRegister() {
        IntroActivity intro = (IntroActivity) startApp();
        ViewPager pager = intro.findViewById(R.id.intro_view_pager);
        ImageView left = intro.findViewById(R.id.intro_activity_image_view_left);
        ImageView center = intro.findViewById(R.id.intro_activity_image_view_center);
        assertEquals(0, pager.getCurrentItem());
        // Five seconds of main-looper time move the pager one page, and the indicators follow it:
        // the center one active, the left inactive.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.rounded_indicator_active, Shadows.shadowOf(center.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rounded_indicator_inactive, Shadows.shadowOf(left.getDrawable()).getCreatedFromResId());
        // Ten more seconds are two more steps, 1 to 2 and then back to 0, so the pager wraps after
        // its third page.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());

        intro.findViewById(R.id.intro_activity_txt_view_login).performClick();
        assertTrue(next() instanceof LoginActivity);
        // The intro is still there after the first link opened a screen, so the second link is
        // clicked on the same activity.
        intro.findViewById(R.id.intro_activity_txt_view_register).performClick();
        assertTrue(next() instanceof AddCodeActivity);
    }
}
