/*
 * Drives the sign-in flows end to end under Robolectric, against the server that the AppHost
 * superclass provides. The flows are: a stored session whose expiry is forced into the past, email
 * and password login with its field checks, the forgotten-password dialog, the
 * FacebookLoginActivity web flow, the subscription-expiry alert and a revoked token. Each test
 * enters through startApp() or signIn(), drives views by id, then checks the default
 * SharedPreferences and the next started activity. The FacebookLoginActivity tests fetch the
 * callback URL from the server themselves and hand it to the activity through its WebViewClient's
 * error callback, as a failed host lookup.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.gcm.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The signed-in start, log in, the forgotten password, Facebook, the subscription check and a 401 in an activity. */
public class SignInJobsTest extends AppHost {

    /**
     * Test account email; signIn and the login form pair it with the password maya1234, and the
     * server recognises that pair.
     */
    private static final String MAYA = "maya.haddad@example.com";

    /**
     * The store the assertions read for KEY_TOKEN, KEY_EXPIRATION_DATE, IS_LOGGED_IN and the
     * profile keys, which the app writes during sign-in and logout.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * With no session stored, startApp() lands on the intro screen; clicking its login link starts
     * LoginActivity, which next() hands back.
     */
    private LoginActivity openLogin() {
        startApp().findViewById(R.id.intro_activity_txt_view_login).performClick();
        return next();
    }

    /** The text of the snackbar the screen shows now. */
    private String snack(Activity a) {
        // Idling the main looper for a second lets a pending snackbar be posted and laid out
        // before its text view is looked up; null means no snackbar is on screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView t = a.findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Fills both fields and presses the button; the outcome follows later from the click, so
     * callers read it with snack or waitFor.
     */
    private void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_activity_edit_txt_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_activity_edit_txt_password)).setText(password);
        login.findViewById(R.id.login_activity_btn_login).performClick();
    }

    @Test
    public void expiredTokenIsRenewedWithStoredCredentialsThenHome() throws Exception {
        // Stores a signed-in session for the account before the app starts.
        signIn(MAYA, "maya1234");
        server.subscriptionExpired = false;
        String old = prefs().getString("KEY_TOKEN", "");
        // An expiry one millisecond after the epoch is long past, so the start treats the token as
        // expired and renews it with the stored email and password before opening Home.
        prefs().edit().putString("KEY_EXPIRATION_DATE", "1").commit();
        assertTrue(startApp() instanceof HomeActivity);
        // Renewal wrote a new token, and it must have come with a fresh expiry too.
        assertNotEquals(old, prefs().getString("KEY_TOKEN", ""));
        assertExpiresInAnHour();
    }

    /** The server gives the token's lifetime in seconds: one hour. */
    private void assertExpiresInAnHour() {
        // The stored expiry is in epoch milliseconds. 3,500,000 ms is 100 seconds short of an
        // hour, which leaves slack for the test's own run time. An expiry stored as the raw 3600
        // seconds, or one left at the forced value, fails this check.
        assertTrue(Long.parseLong(prefs().getString("KEY_EXPIRATION_DATE", "0")) > System.currentTimeMillis() + 3_500_000);
    }

    @Test
    public void failedRenewalStillOpensHome() throws Exception {
        signIn(MAYA, "maya1234");
        server.subscriptionExpired = false;
        String old = prefs().getString("KEY_TOKEN", "");
        // The stored password no longer matches the account, so renewal is refused; the start must
        // still reach Home and keep the old token unchanged.
        prefs().edit().putString("KEY_EXPIRATION_DATE", "1").putString("PASSWORD", "changed").commit();
        assertTrue(startApp() instanceof HomeActivity);
        assertEquals(old, prefs().getString("KEY_TOKEN", ""));
    }

    @Test
    public void logInWithEmailAndPasswordOpensHome() {
        // Clearing the flag lets the subscription check pass, so no expiry alert interrupts Home.
        server.subscriptionExpired = false;
        logIn(openLogin(), MAYA, "maya1234");
        // The login request answers asynchronously, so the test waits for the next activity
        // instead of reading it at once.
        assertTrue(waitForNext() instanceof HomeActivity);
        SharedPreferences p = prefs();
        // The server's profile and the typed credentials are all saved; the password is kept
        // because the expired-token start renews with it.
        assertEquals("Maya", p.getString("GIVEN_NAME", null));
        assertEquals("Haddad", p.getString("FAMILY_NAME", null));
        assertEquals(MAYA, p.getString("EMAIL", null));
        assertEquals("maya1234", p.getString("PASSWORD", null));
        assertTrue(p.getBoolean("IS_LOGGED_IN", false));
        assertExpiresInAnHour();
    }

    @Test
    public void logInChecksFieldsAndReportsWrongPassword() {
        server.subscriptionExpired = false;
        LoginActivity login = openLogin();
        // Each bad input gets a snackbar message: an empty address and one with nothing after the
        // @ fail the email check, and an empty password has its own message.
        logIn(login, "", "maya1234");
        assertEquals(login.getString(R.string.enter_valid_email), snack(login));
        logIn(login, "maya.haddad@", "maya1234");
        assertEquals(login.getString(R.string.enter_valid_email), snack(login));
        logIn(login, MAYA, "");
        assertEquals(login.getString(R.string.password_is_empty), snack(login));
        // No dialog appeared for any invalid input, so the checks ended each attempt before a
        // dialog could be shown.
        assertNull(ShadowDialog.getLatestDialog());
        // A well-formed address with a wrong password reaches the server, and its rejection
        // arrives later, hence waitFor.
        logIn(login, MAYA, "wrong");
        String wrong = login.getString(R.string.invalide_email_password);
        waitFor(() -> wrong.equals(snack(login)));
        // The failed attempt stores no session and starts no activity.
        assertFalse(prefs().getBoolean("IS_LOGGED_IN", false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordShowsTheServersMessage() {
        server.subscriptionExpired = false;
        LoginActivity login = openLogin();
        // Runs the dialog twice, once for a known address and once for an unknown one, reopening
        // it from the link on each pass.
        for (String email : new String[]{MAYA, "nobody@example.com"}) {
            login.findViewById(R.id.login_activity_txt_view_forgot_password).performClick();
            ShadowLooper.idleMainLooper();
            // The fragment is found by its tag after the looper has run the pending fragment
            // transaction.
            DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("forgot_password");
            ((EditText) dialog.getDialog().findViewById(R.id.forgot_pass_dialog_edit_txt_email)).setText(email);
            dialog.getDialog().findViewById(R.id.forgot_pass__dialog_txt_view_submit).performClick();
            // The snackbar must show the server's reply word for word: a reset notice for the
            // known address, a no-account notice for the other.
            String expected = MAYA.equals(email) ? "A link to reset your password was sent to " + MAYA + "."
                    : "No account uses the email nobody@example.com.";
            waitFor(() -> expected.equals(snack(login)));
        }
    }

    /**
     * Opens the login screen, then its Facebook button starts FacebookLoginActivity, returned by
     * next().
     */
    private FacebookLoginActivity openFacebook() {
        openLogin().findViewById(R.id.login_activity_btn_facebook).performClick();
        return next();
    }

    /** Plays the WebView: loads the sign-in URL, and reports the unreachable page it redirects to. */
    private void failLoading(FacebookLoginActivity fb, String url) {
        // The flag is true here, marking the failure as the main frame's, the case in which the
        // activity reads the URL.
        failLoading(fb, url, true);
    }

    /** The WebView's report of a page, or of a part of it such as an image, that failed to load. */
    private void failLoading(FacebookLoginActivity fb, String url, boolean page) {
        WebView web = fb.findViewById(R.id.fb_login_web_view);
        // Calls the client installed on the WebView directly, with a request reporting the given
        // URL and frame flag and a host-lookup error. A real WebView reports the same for a host
        // that does not resolve.
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
    }

    private String callbackOf(FacebookLoginActivity fb) throws Exception {
        // The WebView's last loaded URL is the sign-in page on the server. Requesting it with
        // redirects off yields the Location header: the callback URL, carrying access_token, state
        // and scope, that a browser would be sent to.
        String url = shadowOf((WebView) fb.findViewById(R.id.fb_login_web_view)).getLastLoadedUrl();
        return new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(url).build()).execute().header("Location");
    }

    private static String state(FacebookLoginActivity fb) {
        // The state query parameter of the loaded sign-in URL, which the callback must echo back.
        return android.net.Uri.parse(shadowOf((WebView) fb.findViewById(R.id.fb_login_web_view)).getLastLoadedUrl()).getQueryParameter("state");
    }

    @Test
    public void facebookSignInOpensHome() throws Exception {
        server.subscriptionExpired = false;
        FacebookLoginActivity fb = openFacebook();
        // A second FacebookLoginActivity built on its own gets a different state, so the value is
        // made per sign-in rather than fixed.
        assertNotEquals(state(fb), state(Robolectric.buildActivity(FacebookLoginActivity.class).setup().get()));
        // A failed image, not the main frame, must neither hide the WebView nor show a dialog.
        failLoading(fb, server.url() + "/images/missing.png", false);
        assertEquals(android.view.View.VISIBLE, fb.findViewById(R.id.fb_login_web_view).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        String callback = callbackOf(fb);
        // Reporting the callback's failed load hands its URL to the activity, which takes the
        // token from it and then asks the server for the user.
        failLoading(fb, callback);
        assertTrue(waitForNext() instanceof HomeActivity);
        // The saved token is the text after access_token= up to the next &, cut from the callback
        // query.
        assertEquals(callback.split("access_token=")[1].split("&")[0], prefs().getString("KEY_TOKEN", null));
        // The email comes from the server's user info, not from any form, and the session is
        // marked as a Facebook login.
        assertEquals("karim.nassar@example.com", prefs().getString("EMAIL", null));
        assertTrue(prefs().getBoolean("LOGIN_FROM_FB", false));
        assertExpiresInAnHour();
    }

    @Test
    public void facebookSignInWhoseUserInfoFailsStaysSignedOut() throws Exception {
        FacebookLoginActivity fb = openFacebook();
        String callback = callbackOf(fb);
        // Stopping the server once the callback is in hand makes only the user-info request fail.
        server.stop();
        failLoading(fb, callback);
        waitFor(() -> fb.getString(R.string.error_occurs).equals(snack(fb)));
        // On that failure the progress dialog is dismissed, and nothing is saved or started.
        assertFalse(fb.mProgressDialog.isShowing());
        assertFalse(prefs().getBoolean("IS_LOGGED_IN", false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void facebookSignInWithAnEmptyScopeOpensHome() throws Exception {
        server.subscriptionExpired = false;
        FacebookLoginActivity fb = openFacebook();
        // The regex empties the scope value, leaving &scope= with nothing after it; sign-in must
        // still succeed.
        failLoading(fb, callbackOf(fb).replaceAll("&scope=[^&]*", "&scope="));
        assertTrue(waitForNext() instanceof HomeActivity);
    }

    @Test
    public void facebookRejectsForeignPageAndWrongState() throws Exception {
        server.subscriptionExpired = false;
        FacebookLoginActivity fb = openFacebook();
        String callback = callbackOf(fb);
        // Two bad callbacks: one moved to another host, and one whose state has a digit prepended
        // so that it no longer matches.
        for (String url : new String[]{callback.replace("auth-callback.example", "elsewhere.example"),
                callback.replace("&state=", "&state=1")}) {
            // Reset so that the toast read below comes from this pass.
            ShadowToast.reset();
            failLoading(fb, url);
            ShadowLooper.idleMainLooper();
            // Each is rejected with the connection toast, and the progress dialog is hidden again.
            assertEquals(fb.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
            assertFalse(fb.mProgressDialog.isShowing());
        }
        // Neither attempt stored a token or started an activity.
        assertFalse(prefs().contains("KEY_TOKEN"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity activityOf(Dialog d) {
        // Dialog contexts can wrap the activity; the loop unwraps base contexts until an Activity
        // is reached, so every context before it in the chain must be a ContextWrapper or the cast
        // throws.
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    @Test
    public void expiredSubscriptionAlertLogsOut() throws Exception {
        // Unlike the other tests, this one leaves server.subscriptionExpired untouched, and Home
        // is expected to raise the expiry alert.
        signIn(MAYA, "maya1234");
        Activity home = startApp();
        String expired = home.getString(R.string.message_payment_gateway_expiration);
        // A one-element array lets the lambda record the match, since captured locals must be
        // effectively final.
        AlertDialog[] alert = new AlertDialog[1];
        waitFor(() -> {
            // Scans every dialog shown so far for a showing AlertDialog that belongs to Home and
            // carries the expiry message, so dialogs from other screens are ignored.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && d.isShowing() && activityOf(d) == home
                        && expired.equals(String.valueOf(((ShadowAlertDialog) shadowOf(d)).getMessage())))
                    alert[0] = (AlertDialog) d;
            return alert[0] != null;
        });
        // Confirming the alert logs out and starts the intro.
        alert[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued so that next() can still take it below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Masking keeps only the two bits, so other flags on the intent don't affect the check;
        // both must be set for the old task to be cleared.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getFlags() & clearTask);
        assertTrue(next() instanceof IntroActivity);
        // Logout removes the session and the login flag but keeps the email and the chosen
        // language.
        assertFalse(prefs().getBoolean("IS_LOGGED_IN", false));
        assertFalse(prefs().contains("KEY_TOKEN"));
        assertEquals(MAYA, prefs().getString("EMAIL", null));
        assertEquals("en", prefs().getString("KEY_LAN", null));
    }

    @Test
    public void revokedTokenLogsOutFromHomeActivity() throws Exception {
        signIn(MAYA, "maya1234");
        server.subscriptionExpired = false;
        assertTrue(startApp() instanceof HomeActivity);
        // Home's start queued the RegistrationIntentService. Robolectric does not run services on
        // its own, so the test builds the service from that intent and calls handleIntent.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, push).create().handleIntent();
        // The flag turns true once the push token is registered, after which the server holds
        // exactly one registration.
        waitFor(() -> prefs().getBoolean("SENT_TOKEN_TO_SERVER", false));
        assertEquals(1, server.pushRegistrations.size());
        // Revoking the account's tokens on the server leaves the stored token stale while the app
        // still holds it.
        server.revokeTokens(MAYA);
        // The user opens the app again: Home's students request now answers 401
        assertTrue(startApp() instanceof HomeActivity);
        // The 401 sends the app back to the intro and removes the push registration. It clears the
        // token and login flag but keeps the email.
        assertTrue(waitForNext() instanceof IntroActivity);
        assertTrue(server.pushRegistrations.isEmpty());
        assertFalse(prefs().contains("KEY_TOKEN"));
        assertFalse(prefs().getBoolean("IS_LOGGED_IN", false));
        assertEquals(MAYA, prefs().getString("EMAIL", null));
    }
}
