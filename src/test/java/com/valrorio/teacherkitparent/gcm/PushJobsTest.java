/*
 * Runs the app's push flow end to end against the local server, with the test doing the work of
 * the device and of GCM. It starts requested services, delivers messages to MyGcmListenerService
 * and sends notification intents. The first test covers registration when HomeActivity opens, the
 * absence of a second registration on a later launch, and removal of the registration on logout.
 * The second follows an announcement push through the unread marks on the child row, the class row
 * and the announcement badge, then opens AnnouncementsActivity from the notification. The third
 * checks that a push without announcement ids posts a notification only while the process is in
 * the background, and that tapping it opens Home on its second page.
 */
package com.valrorio.teacherkitparent.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.activities.AnnouncementsActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.ClassesActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Registering for push when Home starts, and receiving a push; the test plays the device and GCM. */
public class PushJobsTest extends AppHost {

    /**
     * The Robolectric application; its default preferences hold both the session that signIn
     * stores and the push state that the app stores.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void homeRegistersForPushOnceAndLogoutUnregisters() throws Exception {
        server.subscriptionExpired = false;
        signIn("karim.nassar@example.com", "karim1234");
        // With a stored session, startApp ends on HomeActivity, which asks for
        // RegistrationIntentService to be started.
        HomeActivity home = (HomeActivity) startApp();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        List<Boolean> completed = new ArrayList<>();
        // Registered before the service runs, so its completion broadcast carrying the status
        // extra is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent.getBooleanExtra("status", false));
            }
        }, new IntentFilter("BROADCAST_REGISTRATION_COMPLETE"));
        // The service is run by hand because Robolectric only records started services.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        waitFor(() -> !completed.isEmpty());

        // Expects exactly one broadcast, with status true.
        assertEquals(Arrays.asList(true), completed);
        assertTrue(prefs.getBoolean("SENT_TOKEN_TO_SERVER", false));
        // The server keys registrations by the deviceUuid preference. The entry must name the
        // signed-in user and carry the stored GCM token as its push channel.
        String id = prefs.getString("deviceUuid", "");
        JsonObject registration = server.pushRegistrations.get(id);
        assertEquals("karim.nassar@example.com", registration.get("subscriberUsername").getAsString());
        JsonObject installation = registration.getAsJsonObject("installation");
        assertEquals(prefs.getString("gcmToken", ""), installation.get("pushChannel").getAsString());
        // The token must also be non-empty, so the equality above cannot pass on two empty
        // strings.
        assertFalse(prefs.getString("gcmToken", "").isEmpty());
        assertEquals(4, installation.get("platform").getAsInt());

        // A second launch after a completed registration must start no service.
        startApp();
        assertNull(shadowOf(app).getNextStartedService());

        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        // The logout row exists only after the pager builds page 2, hence the wait.
        waitFor(() -> home.findViewById(R.id.settings_ll_logout_container) != null);
        home.findViewById(R.id.settings_ll_logout_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming logout has to delete the registration on the server; otherwise waitFor fails
        // after 15 s.
        waitFor(() -> server.pushRegistrations.isEmpty());
    }

    @Test
    public void announcementPushNotifiesAndMarksChildAndClassUnread() throws Exception {
        server.subscriptionExpired = false;
        signIn("karim.nassar@example.com", "karim1234");
        // Sara's one unseen announcement (English 3B) is read beforehand, so no unread mark shows at the start
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/student/announcements")
                .header("Authorization", "Bearer " + prefs.getString("KEY_TOKEN", ""))
                .post(RequestBody.create(MediaType.get("application/json"), "{\"studentId\":\"s3\",\"classId\":\"c4\"}"))
                .build()).execute().close();
        HomeActivity home = (HomeActivity) startApp();
        RecyclerView children = home.findViewById(R.id.student_activity_recycler_view_students);
        // Waits for the single child row to load before reading its unread dot.
        waitFor(() -> children.getChildCount() == 1);
        View childDot = children.getChildAt(0).findViewById(R.id.circle_notification);
        assertEquals(View.GONE, childDot.getVisibility());
        // Tapping the child asks for ClassesActivity, which next() then starts.
        children.getChildAt(0).performClick();
        ClassesActivity classes = next();
        RecyclerView grid = classes.findViewById(R.id.class_activity_recycler_view);
        // Two class rows load; they are found by name because their order is not assumed.
        waitFor(() -> grid.getChildCount() == 2);
        View science = row(grid, "Science 5A");
        assertEquals(View.GONE, science.findViewById(R.id.circle_notification).getVisibility());
        // Opening the class adds the announcement badge to the screen, and the badge starts
        // hidden.
        science.performClick();
        waitFor(() -> classes.findViewById(R.id.cart_badge) != null);
        View badge = classes.findViewById(R.id.cart_badge);
        assertEquals(View.GONE, badge.getVisibility());

        // The parameters list announcement a4, student s3 and class c2, which must match the child
        // and the Science 5A class opened above for the marks to appear.
        deliver("Field trip to the botanical garden on Friday.", "[\"a4\",\"s3\",\"c2\"]");
        // The badge on the open class screen and the dot on the child row in Home both update
        // while those views are on screen, with no reload.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, childDot.getVisibility());
        // Going back shows the class grid, where Science 5A must now show both the dot and the
        // triangle mark.
        classes.onBackPressed();
        waitFor(() -> row(grid, "Science 5A").findViewById(R.id.circle_notification).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(grid, "Science 5A").findViewById(R.id.row_class_triangle_shape).getVisibility());

        // The notification title is the announcements string with the id appended. Its tap intent
        // targets AnnouncementsActivity and carries the three ids as a string list.
        Notification n = notifications().get(0);
        assertEquals(app.getString(R.string.announcements) + "a4", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Field trip to the botanical garden on Friday.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AnnouncementsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Arrays.asList("a4", "s3", "c2"), tap.getStringArrayListExtra("PUSH_NOTIFICATION_ANNOUNCEMENT_LIST"));
        // Sending the PendingIntent records an activity start, which next() then performs.
        n.contentIntent.send();
        AnnouncementsActivity announcements = next();
        RecyclerView list = announcements.findViewById(R.id.activity_notification_recycler_view);
        // its one row shows once the next page comes back empty
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.row_announcement_text_view) != null);
        assertEquals("Field trip to the botanical garden on Friday.",
                ((TextView) list.getChildAt(0).findViewById(R.id.row_announcement_text_view)).getText().toString());
        // Going back from an announcement opened through a notification must lead to HomeActivity.
        announcements.onBackPressed();
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void plainPushNotifiesOnlyInTheBackgroundAndOpensTheChatTab() throws Exception {
        server.subscriptionExpired = false;
        signIn("karim.nassar@example.com", "karim1234");
        startApp();
        // While the app is in the foreground, pushes with null or empty parameters post no
        // notification.
        deliver("Hello from school", null);
        deliver("Hello again", "[]");
        assertTrue(notifications().isEmpty());

        // Reports the app's own process as cached, so the listener sees the app as being in the
        // background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        deliver("Hello from school", "[]");
        Thread.sleep(5);
        deliver("See you at the meeting", null);
        List<String> texts = new ArrayList<>();
        // Each notification's tap must open HomeActivity on page 1.
        for (Notification n : notifications()) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            n.contentIntent.send();
            HomeActivity home = next();
            assertEquals(1, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        }
        // Sorted because the order in which notifications are returned is not assumed.
        texts.sort(null);
        assertEquals(Arrays.asList("Hello from school", "See you at the meeting"), texts);
    }

    /** GCM's part: a message from the push server reaches the app's listener service. */
    private void deliver(String message, String parameters) {
        // Builds the data bundle a GCM message carries; null parameters leave the key mapped to
        // null.
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("title", "TeacherKit");
        data.putString("parameters", parameters);
        // A fresh service is created for each message and its handler is called directly, as GCM
        // would.
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived("sender", data);
    }

    private List<Notification> notifications() {
        // Every notification posted through NotificationManager during the test, including ones
        // from earlier deliveries.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Finds a class row by its shown name among the laid-out children, and fails the test when
     * none matches.
     */
    private static View row(RecyclerView grid, String className) {
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((TextView) grid.getChildAt(i).findViewById(R.id.row_class_txt_view_class_name)).getText().toString().equals(className))
                return grid.getChildAt(i);
        throw new AssertionError("no row " + className);
    }
}
