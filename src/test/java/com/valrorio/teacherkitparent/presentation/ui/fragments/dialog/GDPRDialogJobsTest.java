/*
 * Robolectric tests of the consent dialog shown over home. Each test signs in, starts home, waits
 * for the GDPRDialog fragment, then finishes its page and ticks its checkbox before pressing
 * accept or reject. Outcomes are checked on the server through policyStatus for the account and
 * locally through the GDPR_UPDATED preference. Dialogs are found by type in the activity's
 * fragment manager, and a null result is used to wait for a dialog to open or close.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The privacy-policy consent dialog over home (status 0), accept or reject -> confirm. */
public class GDPRDialogJobsTest extends AppHost {

    private static final String MAYA = "maya.haddad@example.com";

    /**
     * Returns the first attached fragment of this type, or null when none is attached.
     */
    private <T extends Fragment> T find(HomeActivity home, Class<T> type) {
        return home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().orElse(null);
    }

    /** Home after the children and the policy status loaded; the consent dialog with its page finished. */
    private View consent(HomeActivity home) {
        waitFor(() -> find(home, GDPRDialog.class) != null);
        GDPRDialog dialog = find(home, GDPRDialog.class);
        // The consent dialog cannot be dismissed with back or an outside tap.
        assertFalse(dialog.isCancelable());
        View view = dialog.requireView();
        WebView page = view.findViewById(R.id.dialogGdprWeView);
        assertEquals("file:///android_asset/privacy_policy_teacherkit.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, view.findViewById(R.id.dialogGdprCheckBox).getVisibility());
        // The shadow WebView runs no page loads, so the test calls the client's onPageFinished
        // itself to reveal the checkbox and buttons.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view.findViewById(R.id.dialogGdprCheckBox).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.dialogGdprBottomContainer).getVisibility());
        // Accept and reject stay disabled until the checkbox is ticked.
        assertFalse(view.findViewById(R.id.dialogGdprTextViewAccept).isEnabled());
        assertFalse(view.findViewById(R.id.dialogGdprTextViewReject).isEnabled());
        view.findViewById(R.id.dialogGdprCheckBox).performClick();
        assertTrue(view.findViewById(R.id.dialogGdprTextViewAccept).isEnabled());
        assertTrue(view.findViewById(R.id.dialogGdprTextViewReject).isEnabled());
        return view;
    }

    private HomeActivity start() {
        HomeActivity home = (HomeActivity) startApp();
        waitFor(() -> home.findViewById(R.id.student_activity_recycler_view_students).getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * Reads false when the preference was never written.
     */
    private static boolean gdprUpdated() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("GDPR_UPDATED", false);
    }

    @Test
    public void acceptSavesOneAndTheNextStartAsksNoMore() throws Exception {
        // Reset on the shared server object so an earlier test's value does not carry over.
        server.subscriptionExpired = false;
        signIn(MAYA, "maya1234");
        HomeActivity home = start();
        consent(home).findViewById(R.id.dialogGdprTextViewAccept).performClick();
        // Accepting records status 1 on the server and sets the local flag.
        waitFor(() -> server.policyStatus(MAYA) == 1 && gdprUpdated());
        assertNull(find(home, GDPRDialog.class));

        HomeActivity again = start();
        // Waits 1.5 seconds of real time so a dialog that would follow the loads has time to
        // appear.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(find(again, GDPRDialog.class));
    }

    @Test
    public void rejectAsksAgainCancelKeepsTheConsentConfirmSavesTwo() throws Exception {
        server.subscriptionExpired = false;
        signIn(MAYA, "maya1234");
        HomeActivity home = start();
        View consent = consent(home);
        consent.findViewById(R.id.dialogGdprTextViewReject).performClick();
        waitFor(() -> find(home, GDPRAlertDialog.class) != null);
        find(home, GDPRAlertDialog.class).requireView().findViewById(R.id.alertTextViewCancel).performClick();
        waitFor(() -> find(home, GDPRAlertDialog.class) == null);
        // Cancelling the reject alert leaves the consent dialog attached and the server status at
        // 0.
        assertTrue(find(home, GDPRDialog.class).isAdded());
        assertEquals(0, server.policyStatus(MAYA));

        consent.findViewById(R.id.dialogGdprTextViewReject).performClick();
        waitFor(() -> find(home, GDPRAlertDialog.class) != null);
        find(home, GDPRAlertDialog.class).requireView().findViewById(R.id.alertTextViewYesDeleteMyAccount).performClick();
        // Confirming the rejection records status 2 and closes the consent dialog.
        waitFor(() -> server.policyStatus(MAYA) == 2 && gdprUpdated());
        assertNull(find(home, GDPRDialog.class));
    }
}
