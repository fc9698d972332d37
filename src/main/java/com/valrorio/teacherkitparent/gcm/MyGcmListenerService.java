/*
 * Turns incoming GCM push payloads into system notifications. onMessageReceived reads "message",
 * "title" and "parameters" from the bundle. A non-empty parameters list goes to
 * sendAnnouncementNotification, which first sends the list as a local broadcast and then posts a
 * notification that opens AnnouncementsActivity. Any other payload with a message becomes a plain
 * notification that opens HomeActivity, but only when isBackgroundRunning finds no foreground
 * process for this app. Both notification paths use the current time in milliseconds, cast to int,
 * as the request code and the notification id, so messages arriving in different milliseconds
 * normally do not replace each other.
 */
package com.valrorio.teacherkitparent.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;
import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.presenters.impl.StudentsPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.activities.AnnouncementsActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "push_notification";
    private StudentsPresenterImpl studentsPresenter;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String title = data.getString("title");
        Log.v(TAG, "message: " + message);
        Log.v(TAG, "title: " + title);

        String parameters = data.getString("parameters");

        // "[]" in any case counts as an empty list, so only a payload that actually carries items
        // takes the announcement path.
        if (parameters != null && !parameters.equalsIgnoreCase("[]")) {
            try {
                // Strips brackets and double quotes, then splits on commas: ["12","34"] becomes
                // 12,34 and then the elements "12" and "34". Spaces after commas stay in the
                // elements.
                String[] s = parameters.replace("[", "").replace("]", "").replace("\"", "").split(",");
                ArrayList<String> announcementParameters = new ArrayList<>(Arrays.asList(s));
                // The title is the localized announcements string with the first element appended
                // directly, e.g. the string followed by "12". An input like "[\"\"]" still yields
                // one empty element, so get(0) does not throw.
                sendAnnouncementNotification(message, this.getApplicationContext().getString(R.string.announcements) + announcementParameters.get(0), announcementParameters);
            } catch (Exception e) {
                // Any exception from parsing, building or posting ends the announcement path here
                // without rethrowing, so neither a notification nor a broadcast is produced.
                e.fillInStackTrace();
            }
        } else {
            // Plain messages are shown only while the app has no foreground process. A null
            // message produces nothing, while a null title yields a notification without a title.
            if (message != null && isBackgroundRunning(ParentApplication.getInstance())) {
                if (parameters == null || parameters.equals("[]"))
                    sendNotification(message, title);
            }
        }
    }


    /**
     * Builds and posts a one-time notification whose tap opens HomeActivity with the
     * "IS_FROM_PUSH_NOTIFICATION" extra set to true.
     */
    private void sendNotification(String message, String title) {
        Intent intent;
        intent = new Intent(this, HomeActivity.class);
        intent.putExtra("IS_FROM_PUSH_NOTIFICATION", true);
        // CLEAR_TOP reuses an existing HomeActivity in the task and finishes the activities above
        // it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A time-based request code keeps this PendingIntent from matching one created earlier
        // with an equal intent. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // BigTextStyle shows the full message when the notification is expanded, and setAutoCancel
        // removes the notification after it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_tk_white_notification)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, notificationBuilder.build());
    }


    /**
     * send announcement notification and it will be redirected to Announcement list screen
     */
    private void sendAnnouncementNotification(String message, String title, ArrayList<String> parameters) {
        Intent intent = new Intent(this, AnnouncementsActivity.class);
        intent.putExtra("IS_FROM_PUSH_NOTIFICATION_ANNOUNCEMENT", true);
        // Passing an ArrayList to putExtra selects the Serializable overload, so the whole parsed
        // list reaches the activity alongside the flag.
        intent.putExtra("PUSH_NOTIFICATION_ANNOUNCEMENT_LIST", parameters);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This one value serves as both the PendingIntent request code and the notification id.
        int requestID = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_tk_white_notification)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The broadcast is sent before notify and without the foreground check used by the plain
        // path, so local receivers get the list whatever the app's state.
        sendAnnouncementBroadcast(parameters);
        notificationManager.notify(requestID /* ID of notification */, notificationBuilder.build());

    }


    /**
     * Returns false as soon as any process at foreground importance lists this app's package name
     * in its pkgList. It returns true otherwise, including when no process matches.
     */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : appProcess.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * LocalBroadcastManager delivers this intent only to receivers in this process that are
     * registered for the action string.
     */
    private void sendAnnouncementBroadcast(ArrayList<String> parameters) {
        Intent intent = new Intent("KEY_BROADCAST_PUSH_NOTIFICATION_ANNOUNCEMENT");
        intent.putExtra("KEY_BROADCAST_NOTIFICATION_ANNOUNCEMENT_LIST", parameters);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
