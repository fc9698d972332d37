/*
 * Walks sign-up from the intro screen's Register link: AddCodeActivity takes a typed or scanned
 * student code, confirming dialogs lead to RegisterActivity, whose form checks, server error and
 * success into Home are verified, along with its privacy and terms links. Helpers play the user
 * and device: scan returns a result as the barcode scanner would, press clicks a button on either
 * AlertDialog class, and snacks collects snack bar texts by walking the window's view tree.
 * expectSnack waits for a message and then lets time pass until it is gone, so each validation
 * step sees a fresh snack bar.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Registration by code, the account form and the register screen's links: from the intro's Register link to Home. */
public class RegisterJobsTest extends AppHost {

    /**
     * A valid scan carries the student id and both names; the id reaches RegisterActivity as
     * STUDENT_CODE.
     */
    private static final String OMAR_QR = "{\"studentId\":\"OH7350\",\"teacherName\":\"Nadia Karam\",\"studentName\":\"Omar Haddad\"}";

    @Test
    public void typedOrScannedCodeIsValidatedThenRegistrationOpens() {
        AddCodeActivity add = openAddCode();
        EditText code = add.findViewById(R.id.studentActivityEditTxtCode);
        TextView addButton = add.findViewById(R.id.studentActivityAddCode);
        assertEquals(View.GONE, code.getVisibility());
        // The first click only reveals the code field and relabels the button; later clicks
        // validate the code.
        addButton.performClick();
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals(add.getString(R.string.add_code), addButton.getText().toString());
        addButton.performClick();
        // An empty field gives enter_code; a code the server does not know gives invalid_qr_code.
        expectSnack(add, R.string.enter_code);
        code.setText("NOPE");
        addButton.performClick();
        expectSnack(add, R.string.invalid_qr_code);

        add.onBackPressed();
        // Back asks to discard; the negative button keeps the screen open.
        assertEquals(add.getString(R.string.changes_will_be_discareded), message(latestDialog()));
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(add.isFinishing());

        // Text that is not the expected JSON is rejected at once; JSON without a studentId is only
        // rejected after its dialog is confirmed.
        scan(add, "not a QR of ours");
        expectSnack(add, R.string.invalid_qr_code);
        scan(add, "{\"teacherName\":\"Nadia Karam\",\"studentName\":\"Omar Haddad\"}");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        expectSnack(add, R.string.invalid_qr_code);
        scan(add, OMAR_QR);
        // The invitation text fills in the teacher's name and the student's name twice.
        assertEquals(add.getString(R.string.invitation_msg, "Nadia Karam", "Omar Haddad", "Omar Haddad"), message(latestDialog()));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming leads to a register-first dialog, whose confirmation opens RegisterActivity
        // and finishes AddCodeActivity.
        press(dialogSaying(add.getString(R.string.you_have_to_register_first)), DialogInterface.BUTTON_POSITIVE);
        RegisterActivity register = next();
        assertEquals("OH7350", register.getIntent().getStringExtra("STUDENT_CODE"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void registrationChecksFieldsThenRegistersAndOpensHomeWithWelcome() {
        RegisterActivity register = openRegister("LH4821");
        int[] messages = {R.string.enter_valid_email, R.string.firstname_is_empty, R.string.lastname_is_empty,
                R.string.password_is_empty, R.string.confirm_password_is_empty, R.string.password_not_matched,
                R.string.password_less_than_6_chars};
        int[] fields = {R.id.register_activity_edit_txt_email, R.id.register_activity_edit_txt_f_name,
                R.id.register_activity_edit_txt_l_name, R.id.register_activity_edit_txt_password,
                R.id.register_activity_edit_txt_confirm_password, R.id.register_activity_edit_txt_confirm_password};
        String[] values = {"maya.haddad@example.com", "Rana", "Khoury", "rana1", "rana2", "rana1"};
        // Each click shows the next message, then the loop fills the field that message is about
        // so the following click gets past it: at i = 4 the confirmation becomes "rana2", so i = 5
        // shows password_not_matched; then it becomes "rana1", so i = 6 shows
        // password_less_than_6_chars. The last message fills nothing.
        for (int i = 0; i < messages.length; i++) {
            register.findViewById(R.id.register_activity_txt_view_register).performClick();
            expectSnack(register, messages[i]);
            if (i < messages.length - 1) ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        ((EditText) register.findViewById(R.id.register_activity_edit_txt_password)).setText("rana123");
        ((EditText) register.findViewById(R.id.register_activity_edit_txt_confirm_password)).setText("rana123");
        // Six matching characters pass every local check, so the server answers; this email
        // already has an account and the server's text is shown.
        register.findViewById(R.id.register_activity_txt_view_register).performClick();
        waitFor(() -> snacks(register).contains("An account with this email already exists."));
        // The progress dialog must be dismissed after the server error too.
        assertFalse(register.mProgressDialog.isShowing());

        register.findViewById(R.id.register_activity_txt_view_cancel).performClick();
        assertEquals(register.getString(R.string.changes_will_be_discareded), message(latestDialog()));
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(register.isFinishing());

        // Only the email changes, to one without an account, so this attempt succeeds.
        server.subscriptionExpired = false;
        ((EditText) register.findViewById(R.id.register_activity_edit_txt_email)).setText("rana.khoury@example.com");
        register.findViewById(R.id.register_activity_txt_view_register).performClick();
        HomeActivity home = waitForNext();
        assertTrue(register.isFinishing());
        assertEquals("rana123", PreferenceManager.getDefaultSharedPreferences(home).getString("PASSWORD", null));
        // The expiry is stored as a millisecond string and must lie more than 3,500,000 ms (about
        // 58 minutes) ahead.
        assertTrue(Long.parseLong(PreferenceManager.getDefaultSharedPreferences(home).getString("KEY_EXPIRATION_DATE", "0"))
                > System.currentTimeMillis() + 3_500_000);
        TextView welcome = home.findViewById(R.id.student_activity_txt_view_parent_name);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        // The welcome line shows the new parent's first name.
        assertEquals(home.getString(R.string.welcome, "Rana"), welcome.getText().toString());
    }

    @Test
    public void registerLinksOpenChromeOrElseAnyBrowser() {
        RegisterActivity register = openRegister("LH4821");
        register.findViewById(R.id.register_activity_txt_view_privacy_policy).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes clicks again
        Intent chrome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With no resolution check, the link is sent to Chrome's main component.
        assertEquals(new ComponentName("com.android.chrome", "com.android.chrome.Main"), chrome.getComponent());
        assertEquals(Uri.parse("http://website.example/privacy-policy/"), chrome.getData());

        // After this the Chrome intent no longer resolves, so the link falls back to a plain
        // ACTION_VIEW intent.
        installBrowserOnly();
        register.findViewById(R.id.register_activity_txt_view_terms).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://website.example/terms-of-services/"), view.getData());
    }

    // ---- the device's and the user's part

    /** From then on only activities that resolve start: a browser, no Chrome. */
    public static void installBrowserOnly() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // The component gets an http VIEW filter so a plain link intent resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With checking on, Robolectric throws ActivityNotFoundException for any started intent
        // that resolves to nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private AddCodeActivity openAddCode() {
        server.subscriptionExpired = false;
        // No sign-in happens first, so startApp shows the intro screen with its Register link.
        startApp().findViewById(R.id.intro_activity_txt_view_register).performClick();
        return next();
    }

    private RegisterActivity openRegister(String studentCode) {
        AddCodeActivity add = openAddCode();
        add.findViewById(R.id.studentActivityAddCode).performClick();
        ((EditText) add.findViewById(R.id.studentActivityEditTxtCode)).setText(studentCode);
        add.findViewById(R.id.studentActivityAddCode).performClick();
        // A typed code skips the invitation dialog and goes straight to the register-first dialog.
        press(dialogSaying(add.getString(R.string.you_have_to_register_first)), DialogInterface.BUTTON_POSITIVE);
        return next();
    }

    /** Plays the scanner: returns its result to the activity that started it. */
    private static void scan(Activity activity, String contents) {
        activity.findViewById(R.id.studentActivityScanQrCode).performClick();
        // Peeking leaves the start in the queue; the request must target the ZXing capture
        // activity.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", started.getComponent().getClassName());
        // SCAN_RESULT and SCAN_RESULT_FORMAT are the extras the scanner returns.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // Idles so the dialogs or snack bars the result triggers are posted before the caller
        // checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the dialog on top shows this message. */
    Dialog dialogSaying(String text) {
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && text.equals(message(latestDialog())));
        return latestDialog();
    }

    public static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    public static void press(Dialog d, int which) {
        (d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which)).performClick();
        // Idles so the click handler and any dialog it opens run before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of the snack bars on the activity's window. */
    static java.util.List<String> snacks(Activity a) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, java.util.List<String> texts) {
        // Walks the tree depth first, so every snack bar anywhere in the window is found.
        if (v.getId() == R.id.snackbar_text) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    /** Waits for the snack bar, then lets it time out so the next one is told apart. */
    private void expectSnack(Activity a, int text) {
        waitFor(() -> snacks(a).contains(a.getString(text)));
        // Five seconds on the main looper lets the snack bar time out, and the check confirms none
        // is left.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(snacks(a).isEmpty());
    }
}
