/*
 * Tests the settings tab of the home screen against AppHost's fake server: account details, the
 * language picker, the change-email flow, logout, and the terms and privacy links. Each test goes
 * through openMore, which signs in, writes the LOGIN_FROM_FB flag, starts the app and moves the
 * pager to page 2 to reach the settings fragment's view, keeping the activity in home for later
 * lookups. Clicks go through click, which idles the main looper so any dialog they open exists
 * when the call returns. The email-change tests coordinate with the server's thread either by
 * holding its lock or by setting the teacherkit.server property to a second local server that
 * withholds its reply.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import static com.valrorio.teacherkitparent.presentation.ui.activities.RegisterJobsTest.installBrowserOnly;
import static com.valrorio.teacherkitparent.presentation.ui.activities.RegisterJobsTest.latestDialog;
import static com.valrorio.teacherkitparent.presentation.ui.activities.RegisterJobsTest.message;
import static com.valrorio.teacherkitparent.presentation.ui.activities.RegisterJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.helpshift.Core;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.gcm.RegistrationIntentService;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.IntroActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.LoginActivity;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.ChangeEmailDialogFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.LanguagesDialogFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import sdk.chat.core.session.ChatSDK;

/** Account info, language, change email, log out, and the terms and privacy rows: signed in, Home, the "more" tab. */
public class SettingsJobsTest extends AppHost {

    /**
     * Default account, used to sign in and compared with the email shown and stored.
     */
    private static final String MAYA = "maya.haddad@example.com";
    /**
     * Set by openMore in every test; studentsLoaded, dialogOf and the assertions read the activity
     * from here.
     */
    private HomeActivity home;

    @Test
    public void accountInfoShowsNameEmailVersionAndBuild() {
        View more = openMore(MAYA, "maya1234", false);
        // Waits for the children list so the checks below run after loading, when the change-email
        // row can still change.
        waitFor(() -> studentsLoaded());
        assertEquals("Maya Haddad", text(more, R.id.settings_txt_view_username));
        assertEquals(MAYA, text(more, R.id.settings_txt_view_email));
        assertEquals("1.6.2", text(more, R.id.settings_txt_view_version_value));
        assertEquals("20220211525", text(more, R.id.settings_txt_view_build_number_value));
        // For this account the row stays visible after loading, unlike the provisioned-school
        // account in the next test.
        assertEquals(View.VISIBLE, more.findViewById(R.id.settings_txt_view_change_email).getVisibility());
    }

    @Test
    public void provisionedSchoolHidesChangeEmailOnceChildrenLoad() {
        View more = openMore("karim.nassar@example.com", "karim1234", false);
        waitFor(() -> studentsLoaded());
        // Only the state after the children load is asserted; the row's state before loading is
        // not checked.
        assertEquals(View.GONE, more.findViewById(R.id.settings_txt_view_change_email).getVisibility());
    }

    @Test
    public void chosenLanguageRestartsHomeInItRightToLeftForArabic() {
        View more = openMore(MAYA, "maya1234", false);
        click(more, R.id.settings_fl_change_language_container);
        Dialog languages = dialogOf(LanguagesDialogFragment.class);
        assertTrue(((RadioButton) languages.findViewById(R.id.language_dialog_radio_btn_english)).isChecked());
        ((RadioButton) languages.findViewById(R.id.language_dialog_radio_btn_spanish)).setChecked(true);
        // Cancel with Spanish selected must neither save the language nor start any activity.
        click(languages.findViewById(R.id.language_dialog_txt_view_cancel), 0);
        // The fallback is "en", so this passes whether the key is unset or still English.
        assertEquals("en", prefs().getString("KEY_LAN", "en"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        click(more, R.id.settings_fl_change_language_container);
        languages = dialogOf(LanguagesDialogFragment.class);
        ((RadioButton) languages.findViewById(R.id.language_dialog_radio_btn_arabic)).setChecked(true);
        // Submit finishes the current Home and starts a new one, which next() returns.
        click(languages.findViewById(R.id.language_dialog_txt_view_submit), 0);
        assertTrue(home.isFinishing());
        HomeActivity arabic = next();
        assertEquals("ar", prefs().getString("KEY_LAN", null));
        // The new activity lays out right-to-left, and its tab labels and logout string come from
        // the Arabic resources.
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        TabLayout tabs = arabic.findViewById(R.id.home_tabs);
        assertEquals("المزيد", tabs.getTabAt(0).getText().toString());
        assertEquals("الطلاب", tabs.getTabAt(2).getText().toString());
        assertEquals("تسجيل الخروج", arabic.getString(R.string.logout));
    }

    @Test
    public void changedEmailLogsOutToLoginWithTheNewEmail() {
        View more = openMore(MAYA, "maya1234", false);
        // Push is registered first so the logout after the change has a registration to remove.
        registerPush();
        Dialog change = openChangeEmail(more);
        assertEquals(MAYA, ((EditText) change.findViewById(R.id.dialog_edit_text_old_email)).getText().toString());
        // Save starts disabled while the new-email field is still empty.
        assertFalse(change.findViewById(R.id.btn_save).isEnabled());
        EditText email = change.findViewById(R.id.dialog_edit_text_change_email);
        email.setText("maya.h");
        // An address with no domain fails local validation, so the error is set on the field.
        click(change.findViewById(R.id.btn_save), 0);
        assertEquals(home.getString(R.string.enter_valid_email), email.getError().toString());
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Activity.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the same click only toasts the connection message; the saved
        // NetworkInfo is put back afterwards so the next request can go out.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(change.findViewById(R.id.btn_save), 0);
        assertEquals(home.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        email.setText("maya.new@example.com");
        click(change.findViewById(R.id.btn_save), 0);
        // A valid new address brings up a confirmation alert; its positive button sends the
        // change.
        assertEquals(home.getString(R.string.change_email_alert), message(latestDialog()));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        LoginActivity login = waitForNext();
        assertEquals("maya.new@example.com", ((EditText) login.findViewById(R.id.login_activity_edit_txt_email)).getText().toString());
        assertEquals(home.getString(R.string.email_changed_successfully_login_with_new_email), ShadowToast.getTextOfLatestToast());
        // The session is torn down as in a logout, but EMAIL now holds the new address and the
        // language is kept.
        assertTrue(server.pushRegistrations.isEmpty());
        assertFalse(ChatSDK.auth().isAuthenticated());
        assertNull(prefs().getString("KEY_TOKEN", null));
        assertEquals("maya.new@example.com", prefs().getString("EMAIL", null));
        assertEquals("en", prefs().getString("KEY_LAN", null));
    }

    @Test
    public void aFailedUnregisterAfterTheEmailChangeClosesTheProgressAndOpensLogin() throws Exception {
        View more = openMore(MAYA, "maya1234", false);
        // confirmEmailChange returns with the server's answer queued but not yet run, so stopping
        // the server here affects only the unregister that answer starts.
        confirmEmailChange(openChangeEmail(more), "maya.new@example.com");
        server.stop(); // the unregister request that the answer starts finds no server
        assertTrue(waitForNext() instanceof LoginActivity);
        // No progress dialog may still be showing once Login is on screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void backingOutBeforeTheUnregisterAnswersKeepsTheSession() throws Exception {
        View more = openMore(MAYA, "maya1234", false);
        Dialog change = openChangeEmail(more);
        confirmEmailChange(change, "maya.new@example.com");
        // The latch keeps the handler below from replying until both dialogs have been dismissed.
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer hanging = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hanging.createContext("/", exchange -> { // drops the connection once the latch opens
            try {
                answer.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        hanging.start();
        // Set before the idle below, since the unregister only starts when that idle runs the
        // email change's answer.
        System.setProperty("teacherkit.server", "http://127.0.0.1:" + hanging.getAddress().getPort());
        try {
            shadowOf(Looper.getMainLooper()).idle(); // the email change's answer starts the unregister
            latestDialog().cancel(); // the progress dialog
            // Cancelling the change dialog as well means the user has fully left before the
            // request ends.
            change.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            // Only now does the handler close the connection, so the unregister fails after the
            // user backed out.
            answer.countDown();
            // A fixed one-second wait gives any late callback time to run; waitFor serves only as
            // a polling sleep.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            // In finally so the port is freed even when a step above throws.
            hanging.stop(0);
        }
        // Home and the session both survive, so the late failure was not acted on.
        assertFalse(home.isFinishing());
        assertTrue(prefs().getBoolean("IS_LOGGED_IN", false));
    }

    @Test
    public void refusedEmailChangeToastsItsStatusAndKeepsTheSession() {
        View more = openMore(MAYA, "maya1234", false);
        Dialog change = openChangeEmail(more);
        // Each row pairs an index into emails with the expected toast: 0 uses another account's
        // address and expects the adding-email error, 1 reuses the current address and expects the
        // must-be-different message.
        int[][] cases = {{0, R.string.str_occurs_adding_email}, {1, R.string.new_email_must_be_different}};
        String[] emails = {"karim.nassar@example.com", MAYA};
        for (int[] c : cases) {
            ((EditText) change.findViewById(R.id.dialog_edit_text_change_email)).setText(emails[c[0]]);
            click(change.findViewById(R.id.btn_save), 0);
            press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
            String expected = home.getString(c[1]);
            // The toast follows the server's answer, so it is polled rather than read at once.
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(home.isFinishing());
        // Neither refusal changes the stored email or ends the session.
        assertEquals(MAYA, prefs().getString("EMAIL", null));
        assertTrue(prefs().getBoolean("IS_LOGGED_IN", false));
    }

    @Test
    public void logoutUnregistersPushAndKeepsEmailAndLanguage() {
        // A non-default language is stored before sign-in to show that logout keeps it.
        prefs().edit().putString("KEY_LAN", "es").commit();
        View more = openMore(MAYA, "maya1234", false);
        registerPush();
        waitFor(() -> ChatSDK.auth().isAuthenticated());
        Core.setNameAndEmail("Maya Haddad", MAYA); // as a Helpshift session would hold them
        click(more, R.id.settings_ll_logout_container);
        assertEquals(home.getString(R.string.are_you_sure_u_want_to_logout), message(latestDialog()));
        // The negative answer must leave Home open and the session intact.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        assertTrue(prefs().getBoolean("IS_LOGGED_IN", false));

        IntroActivity intro = logOut(more);
        // Intro is started with FLAG_ACTIVITY_CLEAR_TASK, so the task holding Home is cleared.
        assertTrue((intro.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        assertTrue(server.pushRegistrations.isEmpty());
        assertFalse(ChatSDK.auth().isAuthenticated());
        assertEquals(MAYA, prefs().getString("EMAIL", null));
        assertEquals("es", prefs().getString("KEY_LAN", null));
        assertFalse(prefs().getBoolean("IS_LOGGED_IN", false));
        assertNull(prefs().getString("KEY_TOKEN", null));
        // The name and email set above are reset to empty strings.
        assertEquals("", Core.getName());
        assertEquals("", Core.getEmail());
    }

    @Test
    public void facebookSignInHidesChangeEmailAndLogoutKeepsNoEmail() {
        // With the flag true the change-email row is hidden straight away, with no wait for the
        // children to load.
        View more = openMore("karim.nassar@example.com", "karim1234", true);
        assertEquals(View.GONE, more.findViewById(R.id.settings_txt_view_change_email).getVisibility());
        logOut(more);
        // After this logout EMAIL holds an empty string rather than the signed-in address.
        assertEquals("", prefs().getString("EMAIL", null));
    }

    @Test
    public void termsAndPrivacyRowsOpenChromeOrElseAnyBrowser() {
        View more = openMore(MAYA, "maya1234", false);
        click(more, R.id.settings_frame_layout_terms_container);
        // With the default package manager the terms row starts an explicit browser component with
        // the terms URL.
        Intent chrome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.chrome", "com.android.chrome.Main"), chrome.getComponent());
        assertEquals(Uri.parse("http://parentapp.example/terms-of-services/"), chrome.getData());
        // After installBrowserOnly the privacy row is only checked for a plain ACTION_VIEW intent
        // carrying the privacy URL.
        installBrowserOnly();
        click(more, R.id.settings_frame_layout_privacy_policy_container);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://parentapp.example/privacy-policy/"), view.getData());
    }

    // ---- helpers

    private View openMore(String email, String password, boolean facebook) {
        // Cleared before signIn so every session starts without an expired subscription.
        server.subscriptionExpired = false;
        try {
            signIn(email, password);
        } catch (Exception e) {
            // signIn throws checked exceptions; wrapping them lets callers avoid throws clauses.
            throw new AssertionError(e);
        }
        // Written after signIn and before startApp so the screens read the chosen value when they
        // build.
        prefs().edit().putBoolean("LOGIN_FROM_FB", facebook).commit();
        home = (HomeActivity) startApp();
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        // Idling lets the pager attach the page-2 fragment before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof SettingsFragment) return f.getView();
        throw new AssertionError("no settings tab");
    }

    private boolean studentsLoaded() {
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.student_activity_recycler_view_students);
        // Counts adapter items rather than laid-out rows, so it turns true as soon as the data
        // arrives.
        return list.getAdapter().getItemCount() > 0;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view (by id under root when id != 0) and lets ButterKnife take clicks again. */
    private static void click(View root, int id) {
        (id == 0 ? root : root.findViewById(id)).performClick();
        // Runs posted work, such as showing a dialog fragment, before the caller looks for the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialogOf(Class<? extends DialogFragment> type) {
        // Returns the dialog of the first fragment of the given type; it exists only after click's
        // idle has committed the fragment.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return ((DialogFragment) f).getDialog();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Dialog openChangeEmail(View more) {
        click(more, R.id.settings_txt_view_change_email);
        return dialogOf(ChangeEmailDialogFragment.class);
    }

    /** Confirms the change to this email, then waits for the server's answer without running it. */
    private void confirmEmailChange(Dialog change, String email) throws InterruptedException {
        ((EditText) change.findViewById(R.id.dialog_edit_text_change_email)).setText(email);
        // Save opens the confirmation alert that the press below answers.
        click(change.findViewById(R.id.btn_save), 0);
        synchronized (server) { // the change waits on the server until the click has run
            press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        // Polls for up to 15 seconds until the main looper has queued work, meaning the answer has
        // been posted; the loop never idles, so the answer stays unrun for the caller.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Plays the device running the push registration that Home asked for. */
    private void registerPush() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails unless the next started service is the registration service.
        assertEquals(RegistrationIntentService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().handleIntent();
        waitFor(() -> prefs().getBoolean("SENT_TOKEN_TO_SERVER", false));
        // Exactly one registration, so a later empty list shows the unregister happened.
        assertEquals(1, server.pushRegistrations.size());
    }

    private IntroActivity logOut(View more) {
        click(more, R.id.settings_ll_logout_container);
        // The positive answer confirms the logout; waitForNext returns the intro screen that
        // follows.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        return waitForNext();
    }
}
