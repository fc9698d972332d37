/*
 * Robolectric tests that drive the home screen's children tab through its real views, after
 * signing in against the test server that AppHost provides. Each test starts home and then acts
 * through the FAB dialogs, the inline code field, a simulated scanner result, the invite button or
 * a long press on a row. Helpers read the outcome back from the screen: rows turns the laid-out
 * list into text, snackbars collects snackbar texts from the view tree, and shownAlert returns the
 * alert on screen. The api helper calls the server directly with the stored token, so a test can
 * set up data before home starts or check what the server recorded afterwards.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.student.TeacherItem;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.StudentAddCodeDialogFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.StudentAddDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The children tab of home (list, add by code or QR, invite, remove). */
public class StudentFragmentJobsTest extends AppHost {

    /**
     * Account used by most tests; their assertions expect its seeded children as two rows, both
     * with the unread dot.
     */
    private static final String MAYA = "maya.haddad@example.com";

    /**
     * Process-wide state outlives a test: LocalBroadcastManager keeps the last tests' fragments as
     * receivers, and ButterKnife's click debounce waits for a posted re-enable that a looper reset drops.
     */
    private HomeActivity startHome(String email, String password) throws Exception {
        // Reset on the shared server object so a value left by an earlier test does not carry into
        // this start.
        server.subscriptionExpired = false;
        signIn(email, password);
        HomeActivity home = (HomeActivity) startApp();
        // Home is handed back only once the list is visible, so callers can read rows without
        // racing the first load.
        waitFor(() -> home.findViewById(R.id.student_activity_recycler_view_students).getVisibility() == View.VISIBLE);
        return home;
    }

    /** A call to the stand-in server with the stored session's token. */
    private String api(String path, String json) throws Exception {
        // The token is read from the KEY_TOKEN preference that sign-in stored; with no stored
        // session the header carries just "Bearer ".
        Request.Builder request = new Request.Builder().url(server.url() + path).header("Authorization", "Bearer "
                + PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("KEY_TOKEN", ""));
        // A non-null body turns the call into a JSON POST; null keeps the builder's default GET,
        // which the student-list checks use.
        if (json != null) request.post(RequestBody.create(MediaType.get("application/json"), json));
        // Runs synchronously on the test thread and returns the raw body text, so assertions match
        // substrings of it.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Each row: name, classes count, and * when its unread dot shows. */
    private String rows(HomeActivity home) {
        // The condition is already true, so this call is made only for what waitFor does before it
        // returns, ahead of reading the list.
        waitFor(() -> true);
        RecyclerView list = home.findViewById(R.id.student_activity_recycler_view_students);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A position without a view holder has not been laid out yet; the marker text makes
            // equality checks fail and waitFor conditions keep polling instead of hitting a null
            // holder.
            if (list.findViewHolderForAdapterPosition(i) == null) return "(not laid out)";
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Example: name text, count text "Classes: 2" and a visible circle_notification give a
            // row of the form "<name> Classes: 2 *".
            rows.add(((TextView) row.findViewById(R.id.row_student_txt_view_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.row_student_txt_view_classes_count)).getText()
                    + (row.findViewById(R.id.circle_notification).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        // An empty adapter yields the empty string, which the removal test waits for.
        return String.join(", ", rows);
    }

    /**
     * Depth-first walk that collects the text of every view with the snackbar_text id, so every
     * snackbar in the tree is seen.
     */
    private static void snackbars(View view, List<String> texts) {
        if (view.getId() == R.id.snackbar_text) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) snackbars(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Waits for the snackbar, then lets it time out so the next one shows without replacing it. */
    private void waitForSnackbar(Activity activity, String text) {
        waitFor(() -> {
            List<String> texts = new ArrayList<>();
            snackbars(activity.getWindow().getDecorView(), texts);
            return texts.contains(text);
        });
        // Idling the main looper for four seconds lets the snackbar expire; otherwise a later wait
        // for the same text would match this old one.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    /**
     * Returns the decor view of the first attached dialog fragment of this type; get() throws when
     * none is attached, and the fragment's dialog must already exist.
     */
    private View dialog(HomeActivity home, Class<?> type) {
        waitFor(() -> true);
        return home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .map(f -> ((DialogFragment) f).getDialog().getWindow().getDecorView()).findFirst().get();
    }

    /** FAB -> "add code" -> the code dialog's field and submit. */
    private void submitCode(HomeActivity home, String code) {
        home.findViewById(R.id.student_activity_fab_add).performClick();
        // The add dialog's code option has to open the code dialog before its field can be filled.
        dialog(home, StudentAddDialogFragment.class).findViewById(R.id.student_dialog_add_code).performClick();
        View codeDialog = dialog(home, StudentAddCodeDialogFragment.class);
        ((EditText) codeDialog.findViewById(R.id.code_student_dialog_edit_txt_code)).setText(code);
        // Nothing is awaited here; callers wait for the resulting row or snackbar themselves.
        codeDialog.findViewById(R.id.code_student_dialog_txt_view_submit).performClick();
    }

    /** FAB -> "scan QR code"; the test plays the scanner, which answers with these contents. */
    private void scan(HomeActivity home, String contents) {
        home.findViewById(R.id.student_activity_fab_add).performClick();
        dialog(home, StudentAddDialogFragment.class).findViewById(R.id.student_dialog_add_scan_qr_code).performClick();
        // The scanner never runs: the test takes the recorded start intent, checks that it targets
        // CaptureActivity, and answers in its place.
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The contents travel in the SCAN_RESULT extra with RESULT_OK, the extra in which the
        // scanner library returns its text.
        shadowOf(home).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        waitFor(() -> true);
    }

    /**
     * Throws if the dialog is null or has no message view.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void childrenSortedByNameWithClassesAndUnreadDotWelcomeOnceAndProvisionedHidesChangeEmail() throws Exception {
        // Signing in first gives api a token, so the account can be changed on the server before
        // home starts.
        signIn("karim.nassar@example.com", "karim1234");
        api("/api/students/add/LH4821", "");
        // This announcement post is the only unread setup in the test, and the expected rows show
        // exactly one dot.
        api("/api/student/announcements", "{\"studentId\":\"s1\"}");
        // Setting IS_FIRST_LOGIN before the start brings up the welcome line that the second start
        // below checks for again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IS_FIRST_LOGIN", true).commit();
        HomeActivity home = startHome("karim.nassar@example.com", "karim1234");
        // Rows are expected in name order, each with its class count.
        assertEquals("Lina Haddad Classes: 3, Sara Nassar Classes: 2 *", rows(home));
        ImageView picture = ((RecyclerView) home.findViewById(R.id.student_activity_recycler_view_students))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_student_img_view);
        // Waits until the first row's picture has loaded.
        waitFor(() -> picture.getDrawable() != null);
        TextView welcome = home.findViewById(R.id.student_activity_txt_view_parent_name);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertEquals("Welcome, Karim!", welcome.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.settings_txt_view_change_email).getVisibility());

        // A second start in the same test, where the welcome line must stay hidden.
        HomeActivity again = (HomeActivity) startApp();
        assertEquals(View.GONE, again.findViewById(R.id.student_activity_txt_view_parent_name).getVisibility());
    }

    @Test
    public void aFailedLoadAsksToCheckTheConnection() throws Exception {
        signIn(MAYA, "maya1234");
        // Local HTTP server on a free port (0) that answers every path with 500 and no body (-1
        // length).
        com.sun.net.httpserver.HttpServer down = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        down.start();
        // The test relies on this property to send the app's calls to the failing server.
        System.setProperty("teacherkit.server", "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            HomeActivity home = (HomeActivity) startApp();
            waitForSnackbar(home, "Please check your internet connection.");
        } finally {
            // stop(0) in finally releases the port at once, even when the snackbar never appears.
            down.stop(0);
        }
    }

    @Test
    public void addAChildByCodeFromTheFabDialogs() throws Exception {
        HomeActivity home = startHome(MAYA, "maya1234");
        submitCode(home, "YK5582");
        // Polling with contains rather than equals outlasts the interim "(not laid out)" text.
        waitFor(() -> rows(home).contains("Youssef"));
        assertEquals("Lina Haddad Classes: 3 *, Omar Haddad Classes: 2 *, Youssef Khalil Classes: 2 *", rows(home));
        assertTrue(api("/api/parent/students", null).contains("Youssef Khalil"));
        List<String> teachers = new ArrayList<>();
        // Reads MyChatFragment's teachersList field directly: adding a child must also give the
        // chat tab that child's teachers, in the asserted order.
        for (TeacherItem t : ((MyChatFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyChatFragment).findFirst().get()).teachersList)
            if (t.getStudentName().equals("Youssef Khalil")) teachers.add(t.getFullName());
        assertEquals("[Nadia Karam, Leila Mansour]", teachers.toString());
    }

    @Test
    public void emptyKnownAndUnknownCodesGetTheirMessages() throws Exception {
        HomeActivity home = startHome(MAYA, "maya1234");
        submitCode(home, "");
        waitForSnackbar(home, "Please enter the student code.");
        // The lower-case code is expected to match an already added child, so codes are matched
        // regardless of case.
        submitCode(home, "lh4821");
        waitForSnackbar(home, "Lina Haddad is already added.");
        submitCode(home, "NOPE");
        waitForSnackbar(home, "Invalid student code.");
        // None of the three attempts may change the list.
        assertEquals("Lina Haddad Classes: 3 *, Omar Haddad Classes: 2 *", rows(home));
    }

    @Test
    public void aCodeAddedWithTheServerDownAsksToCheckTheConnection() throws Exception {
        HomeActivity home = startHome(MAYA, "maya1234");
        // Stopping the server after home has loaded makes only the add call fail.
        server.stop();
        ((EditText) home.findViewById(R.id.student_activity_edit_txt_code)).setText("YK5582");
        home.findViewById(R.id.student_activity_txt_view_add_code).performClick();
        waitForSnackbar(home, "Please check your internet connection.");
        // After the failure no ProgressDialog may still be showing, so the loading indicator has
        // to close on errors too.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void aScannedInvitationAddsTheChild() throws Exception {
        HomeActivity home = startHome(MAYA, "maya1234");
        scan(home, "{\"studentId\":\"YK5582\",\"teacherName\":\"Nadia Karam\",\"studentName\":\"Youssef Khalil\"}");
        // The invitation alert built from the scanned JSON's teacherName and studentName.
        AlertDialog invitation = shownAlert();
        assertEquals("Nadia Karam invites you to follow Youssef Khalil. Do you want to add Youssef Khalil?", message(invitation));
        invitation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(home).contains("Youssef Khalil"));
        assertTrue(api("/api/parent/students", null).contains("Youssef Khalil"));
    }

    @Test
    public void scannedKnownCodeOrNonJsonGetTheirMessages() throws Exception {
        HomeActivity home = startHome(MAYA, "maya1234");
        scan(home, "{\"studentId\":\"OH7350\",\"teacherName\":\"Daniel Brooks\",\"studentName\":\"Omar Haddad\"}");
        waitForSnackbar(home, "Omar Haddad is already added.");
        // A bare code that is not JSON is rejected as a QR code, even though the same code is a
        // known child.
        scan(home, "OH7350");
        waitForSnackbar(home, "Invalid QR code.");
    }

    @Test
    public void inviteSharesTheMessageAsPlainText() throws Exception {
        HomeActivity home = startHome(MAYA, "maya1234");
        home.findViewById(R.id.student_activity_txt_view_sent_invite).performClick();
        // The chooser wraps the ACTION_SEND intent, which travels in its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.share_msg), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The alert on screen; the consent dialog may come up meanwhile, once the children have loaded. */
    private static AlertDialog shownAlert() {
        // Keeps the last showing AlertDialog in shown order, so a later alert wins over an earlier
        // one; null when none shows.
        AlertDialog alert = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()) alert = (AlertDialog) d;
        return alert;
    }

    /** Presses and holds the row, then releases it: the confirm dialog shows and nothing else opens. */
    private void longPress(HomeActivity home, int position, int button) {
        RecyclerView list = home.findViewById(R.id.student_activity_recycler_view_students);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Both events share this down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling past the tap and long-press timeouts, plus a 100 ms margin, fires the pending
        // long press while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> true);
        // The release must not also count as a tap that starts an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AlertDialog confirm = shownAlert();
        assertEquals("Do you want to remove this child?", message(confirm));
        // The button chooses between keeping and removing the child.
        confirm.getButton(button).performClick();
    }

    @Test
    public void removeChildrenUntilTheInviteBlockShowsThenAddByTheInlineField() throws Exception {
        HomeActivity home = startHome(MAYA, "maya1234");
        // The negative button keeps both rows.
        longPress(home, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Lina Haddad Classes: 3 *, Omar Haddad Classes: 2 *", rows(home));
        longPress(home, 0, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> rows(home).equals("Omar Haddad Classes: 2 *"));
        // The removal must also reach the server.
        assertFalse(api("/api/parent/students", null).contains("Lina Haddad"));
        longPress(home, 0, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> rows(home).isEmpty());
        // With no children left, the invite block takes the FAB's place.
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_students_ll_invite_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.student_activity_fab_add).getVisibility());

        ((EditText) home.findViewById(R.id.student_activity_edit_txt_code)).setText("YK5582");
        // Adding through the inline field brings the FAB back and hides the invite block again.
        home.findViewById(R.id.student_activity_txt_view_add_code).performClick();
        waitFor(() -> rows(home).equals("Youssef Khalil Classes: 2 *"));
        assertEquals(View.GONE, home.findViewById(R.id.activity_students_ll_invite_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.student_activity_fab_add).getVisibility());
    }
}
