/*
 * Starts Home for a signed-in parent and checks tab state, an orientation change, the
 * right-to-left layout, a push launch and the review prompt. startHome sets the subscription flag,
 * signs in and writes the "KEY_LAN" language preference before startApp, so Home reads it when it
 * is created. tabs renders the three tabs as space-separated "text:icon" pairs, taking the icon
 * from the tab or, for a tab with a custom view, from its tabImageView, so a whole tab state
 * compares as one string. The review test seeds and reads the open counter in the app's named
 * preferences file.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewManager;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Home's tabs, and the in-app review on every 15th open. */
public class HomeJobsTest extends AppHost {

    private HomeActivity startHome(String language) throws Exception {
        server.subscriptionExpired = false;
        signIn("karim.nassar@example.com", "karim1234");
        // commit rather than apply, so the language is written before Home starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("KEY_LAN", language).commit();
        return (HomeActivity) startApp();
    }

    private static int res(Drawable d) {
        // Robolectric records the resource a drawable was loaded from; tabs turns that id into an
        // entry name such as "ic_hat_active".
        return shadowOf(d).getCreatedFromResId();
    }

    /** The three tabs' texts and icons, the chat tab's from its custom view. */
    private static String tabs(HomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // The chat tab carries a custom view, so its icon is read from the view's ImageView
            // instead of the tab.
            int icon = tab.getCustomView() == null ? res(tab.getIcon())
                    : res(((ImageView) tab.getCustomView().findViewById(R.id.tabImageView)).getDrawable());
            s.append(tab.getText()).append(':').append(home.getResources().getResourceEntryName(icon)).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void tabsShowTheSelectedPagesIconActive() throws Exception {
        HomeActivity home = startHome("en");
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        assertEquals(0, pager.getCurrentItem());
        // At start the pager is on page 0 and only the first tab's icon is the active variant.
        assertEquals("Students:ic_hat_active Chat:ic_action_chat_bubble_inactive More:ic_more_inactive", tabs(home));
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Students:ic_hat_inactive Chat:ic_action_chat_bubble_active More:ic_more_inactive", tabs(home));
        // Moving the pager directly also swaps the icons, not only selecting a tab.
        pager.setCurrentItem(2);
        assertEquals("Students:ic_hat_inactive Chat:ic_action_chat_bubble_inactive More:ic_more_active", tabs(home));
    }

    @Test
    public void homeTurnedOnItsSideListsTheChildren() throws Exception {
        startHome("en");
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) lastStarted.get().findViewById(R.id.student_activity_recycler_view_students)).getChildCount() > 0);
        android.content.res.Configuration landscape = new android.content.res.Configuration(lastStarted.get().getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // lastStarted is read again below because the controller may now hold a recreated
        // activity.
        lastStarted.configurationChange(landscape);
        HomeActivity turned = (HomeActivity) lastStarted.get();
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) turned.findViewById(R.id.student_activity_recycler_view_students)).getChildCount() > 0);
    }

    @Test
    public void arabicMirrorsTheTabsAndStartsOnStudents() throws Exception {
        HomeActivity home = startHome("ar");
        // In Arabic the tab order is mirrored, so Students sits at index 2 and is the page
        // selected at start.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertEquals("المزيد:ic_more_inactive المحادثة:ic_action_chat_bubble_inactive الطلاب:ic_hat_active", tabs(home));
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        // Tab views have no position until laid out, so this waits for a width before comparing
        // lefts.
        waitFor(() -> tabs.getTabAt(2).view.getWidth() > 0);
        assertTrue("Students lies right of More", tabs.getTabAt(2).view.getLeft() > tabs.getTabAt(0).view.getLeft());
    }

    @Test
    public void aChatPushOpensTheChatTab() throws Exception {
        server.subscriptionExpired = false;
        signIn("karim.nassar@example.com", "karim1234");
        // Built directly with the push extra instead of through startApp, to start Home as a chat
        // notification would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("IS_FROM_PUSH_NOTIFICATION", true)).setup().get();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertEquals("Students:ic_hat_inactive Chat:ic_action_chat_bubble_active More:ic_more_inactive", tabs(home));
    }

    @Test
    public void theFifteenthStartLaunchesTheReviewFlow() throws Exception {
        // The static counter is reset so flows launched by earlier tests are not counted.
        ReviewManager.launchedFlows = 0;
        // Seeded at 13: the first start raises it to 14 with no review; the second reaches 15,
        // launches the flow and sets the counter back to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.valrorio.teacherkitparent.pref", Context.MODE_PRIVATE)
                .edit().putInt("PREF_APP_OPENS_COUNT", 13).commit();
        childrenShown(startHome("en"));
        assertEquals(14, count());
        assertEquals(0, ReviewManager.launchedFlows);
        childrenShown((HomeActivity) startApp());
        waitFor(() -> ReviewManager.launchedFlows == 1 && count() == 0);
    }

    private void childrenShown(HomeActivity home) {
        waitFor(() -> home.findViewById(R.id.student_activity_recycler_view_students).getVisibility() == android.view.View.VISIBLE);
        waitFor(() -> true);
    }

    /**
     * The default -1 tells a missing counter apart from a reset one.
     */
    private static int count() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.valrorio.teacherkitparent.pref", Context.MODE_PRIVATE)
                .getInt("PREF_APP_OPENS_COUNT", -1);
    }
}
