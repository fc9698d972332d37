/*
 * Checks the forced logout that runs when the classes screen's request is rejected after the
 * server revokes the session's tokens. Both tests sign in, start the app and wait for the children
 * list before revoking, so the first request to fail is the one the classes screen makes after a
 * child is tapped. The first test also completes push registration beforehand, so the logout has a
 * registration to remove. The second test holds the server's lock across the tap and an activity
 * recreate, so the rejection reaches the rotated screen.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.gcm.RegistrationIntentService;
import com.valrorio.teacherkitparent.presentation.ui.activities.ClassesActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The forced logout in a fragment: a 401 in ClassesFragment runs BaseFragment's logout. */
public class FragmentLogoutJobTest extends AppHost {

    @Test
    public void revokedTokenLogsOutFromClassesFragment() throws Exception {
        signIn("maya.haddad@example.com", "maya1234");
        // Cleared so the shared fake server does not answer as if the subscription had lapsed.
        server.subscriptionExpired = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Activity home = startApp();
        // Robolectric records started services without running them, so the registration service
        // Home asked for is taken from the queue and run by hand.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, push).create().handleIntent();
        RecyclerView children = home.findViewById(R.id.student_activity_recycler_view_students);
        // Both conditions matter: the flag shows the registration reached the server, and a child
        // row must exist for the tap below.
        waitFor(() -> prefs.getBoolean("SENT_TOKEN_TO_SERVER", false) && children.getChildCount() > 0);
        assertEquals(1, server.pushRegistrations.size());
        // Revoked only after the list has loaded, so loading the list itself does not trigger the
        // logout.
        server.revokeTokens("maya.haddad@example.com");
        children.getChildAt(0).performClick();
        assertTrue(next() instanceof ClassesActivity);
        // The classes screen opens first; its failed request then replaces it with the intro
        // screen.
        assertTrue(waitForNext() instanceof IntroActivity);
        assertEquals(home.getString(R.string.str_unauthorized_user), ShadowToast.getTextOfLatestToast());
        assertTrue(server.pushRegistrations.isEmpty());
        // The token and logged-in flag are removed, but the stored language survives the logout.
        assertFalse(prefs.contains("KEY_TOKEN"));
        assertFalse(prefs.getBoolean("IS_LOGGED_IN", false));
        assertEquals("en", prefs.getString("KEY_LAN", null));
    }

    @Test
    public void revokedTokenAfterARotationShowsTheLogoutOnTheLiveScreen() throws Exception {
        signIn("maya.haddad@example.com", "maya1234");
        server.subscriptionExpired = false;
        Activity home = startApp();
        RecyclerView children = home.findViewById(R.id.student_activity_recycler_view_students);
        waitFor(() -> children.getChildCount() > 0);
        server.revokeTokens("maya.haddad@example.com");
        Activity rotated;
        synchronized (server) { // the classes request waits until the screen has rotated
            children.getChildAt(0).performClick();
            assertTrue(next() instanceof ClassesActivity);
            // recreate() stands for the rotation; the returned instance is the screen the logout
            // dialog must belong to.
            rotated = lastStarted.recreate().get();
        }
        assertTrue(waitForNext() instanceof IntroActivity);
        // The dialog's context unwraps to the recreated activity, so the logout is shown on the
        // live screen and not on the destroyed one.
        assertSame(rotated, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
