/*
 * Drives the chat through Robolectric: a signed-in parent opens Home's second tab, a teacher user
 * is created in the chat store and sends two messages to the parent, and the tests open that
 * single thread. startHomeWithNadiasThread must run first in each thread-based test because it
 * fills the shared fields home, chat, threads and nadia. openThread then pauses Home and returns
 * the chat activity the row click started. The last test builds ImagePreview directly from intent
 * extras and needs no sign-in.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.fragments.MyChatFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sdk.chat.core.dao.Message;
import sdk.chat.core.dao.User;
import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.session.ChatStore;
import sdk.chat.core.types.ReadStatus;

/** The chat screen, the unread badge and a teacher's picture: a thread the teacher Nadia wrote in, opened from Home's chat tab as Maya. */
public class ChatScreenJobsTest extends AppHost {

    /**
     * The parent who signs in, and the teacher whose messages fill the thread; the parent's id is
     * also the recipient passed to ChatStore.sendAs.
     */
    static final String MAYA = "maya.haddad@example.com", NADIA = "nadia.karam@school.example";
    /**
     * Kept so openThread can pause Home and the badge test can resume it.
     */
    ActivityController<HomeActivity> home;
    /**
     * Root view of the MyChatFragment found after selecting tab 1; it stays null until
     * startHomeWithNadiasThread runs.
     */
    View chat;
    RecyclerView threads;
    User nadia;

    @SuppressWarnings("unchecked")
    void startHomeWithNadiasThread() throws Exception {
        // Set before signIn and startApp so the fake server reports an active subscription during
        // startup.
        server.subscriptionExpired = false;
        signIn(MAYA, "maya1234");
        startApp();
        // lastStarted holds the controller of the activity startApp launched; the cast relies on
        // that being Home.
        home = (ActivityController<HomeActivity>) lastStarted;
        // Waits until the chat SDK has a signed-in user, so the thread list and unread counts
        // below belong to the parent.
        waitFor(() -> ChatSDK.currentUserID() != null);
        ((TabLayout) home.get().findViewById(R.id.home_tabs)).getTabAt(1).select();
        // Scans every attached fragment; if none is a MyChatFragment, chat stays null and the next
        // line throws.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments())
            if (f instanceof MyChatFragment) chat = f.getView();
        threads = chat.findViewById(R.id.recyclerView);
        // The teacher's picture URL points at the fake server; the picture test later expects
        // exactly this URL in the preview's HTML.
        nadia = ChatStore.createUser(NADIA, "", "Nadia Karam", server.url() + "/images/teacher-nadia.png");
        ChatStore.sendAs(NADIA, MAYA, "Hello");
        ChatStore.sendAs(NADIA, MAYA, "Lina did well today");
        // Both messages go to the same pair of users, so they form one thread and the list holds
        // exactly one row.
        waitFor(() -> threads.getAdapter().getItemCount() == 1);
    }

    /** Taps the thread's row: the chat screen, with Home paused behind it. */
    MyChatActivity openThread() {
        rowTexts(threads, R.id.thread_txt_view_name);
        // Robolectric does not move Home through its lifecycle when another activity starts, so it
        // is paused here and resumed by hand in the badge test.
        home.pause();
        threads.getChildAt(0).performClick();
        // next() returns the activity the row click started.
        return next();
    }

    @Test
    public void chatScreenShowsMarksReadAndSends() throws Exception {
        startHomeWithNadiasThread();
        MyChatActivity screen = openThread();
        RecyclerView messages = screen.findViewById(R.id.my_chat_recycler_view);
        assertEquals("Nadia Karam", ((TextView) screen.findViewById(R.id.my_chat_txt_view_name)).getText().toString());
        assertEquals(Arrays.asList("Hello", "Lina did well today"), rowTexts(messages, R.id.row_chat_message_txt_view_text));
        assertEquals(Arrays.asList("Nadia Karam", "Nadia Karam"), rowTexts(messages, R.id.row_chat_message_txt_view_sender));
        String me = ChatSDK.currentUserID();
        // Opening the screen marks the messages read: the wait for a zero unread count comes
        // first, then each message's status for the parent is checked.
        waitFor(() -> ChatStore.unreadCount(me) == 0);
        for (Message m : ChatStore.threadsOf(me).get(0).getMessages())
            assertEquals(ReadStatus.Read, ChatStore.readStatus(ChatStore.threadsOf(me).get(0).getEntityID(), m.getEntityID(), me));

        ((EditText) screen.findViewById(R.id.my_chat_edit_txt_message)).setText("Thank you!");
        screen.findViewById(R.id.my_chat_btn_send).performClick();
        // Sending posts exactly one push to the fake server, carrying the teacher as Email, the
        // parent's display name as SenderName and the typed text as Message.
        waitFor(() -> server.sentPushMessages.size() == 1);
        JsonObject push = server.sentPushMessages.get(0);
        assertEquals(NADIA, push.get("Email").getAsString());
        assertEquals("Maya Haddad", push.get("SenderName").getAsString());
        assertEquals("Thank you!", push.get("Message").getAsString());
        assertEquals(Arrays.asList("Hello", "Lina did well today", "Thank you!"), rowTexts(messages, R.id.row_chat_message_txt_view_text));
        assertEquals("", ((EditText) screen.findViewById(R.id.my_chat_edit_txt_message)).getText().toString());

        // A message arriving while the screen is open is shown and marked read straight away, so
        // the unread count returns to 0.
        ChatStore.sendAs(NADIA, MAYA, "See you tomorrow");
        waitFor(() -> rowTexts(messages, R.id.row_chat_message_txt_view_text).contains("See you tomorrow"));
        waitFor(() -> ChatStore.unreadCount(me) == 0);

        // Tapping the teacher's name opens ImagePreview with the teacher's entity id under
        // "user-entity-id".
        screen.findViewById(R.id.my_chat_txt_view_name).performClick();
        assertEquals(nadia.getEntityID(), ((ImagePreview) next()).getIntent().getStringExtra("user-entity-id"));
    }

    @Test
    public void unreadBadgeRisesAndHidesOnceRead() throws Exception {
        startHomeWithNadiasThread();
        // The badge lives in the custom view of tab 1, not in the tab's own icon.
        TextView badge = ((TabLayout) home.get().findViewById(R.id.home_tabs)).getTabAt(1).getCustomView().findViewById(R.id.badgeViewCount);
        // Two unread messages make the badge read "2".
        waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));

        MyChatActivity screen = openThread();
        waitFor(() -> ChatStore.unreadCount(ChatSDK.currentUserID()) == 0);
        screen.finish();
        // Resuming Home after the chat screen closes is what refreshes the badge and hides it.
        home.resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void teachersPictureOpensInImagePreview() throws Exception {
        startHomeWithNadiasThread();
        openThread().findViewById(R.id.my_chat_img_view_picture).performClick();
        ImagePreview preview = next();
        // The WebView is fed HTML through loadDataWithBaseURL; the wait covers the picture URL
        // being fetched, then the img src must match the teacher's picture.
        waitFor(() -> shadowOf((WebView) preview.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) preview.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data
                .contains("src=\"" + server.url() + "/images/teacher-nadia.png\""));
    }

    @Test
    public void imagePreviewClosesForAnUnknownUserAndShowsAGivenImageUrl() {
        server.subscriptionExpired = false;
        // An id with no matching user makes the activity show a toast and finish.
        ImagePreview unknown = Robolectric.buildActivity(ImagePreview.class,
                new Intent().putExtra("user-entity-id", "nobody")).setup().get();
        waitFor(unknown::isFinishing);
        assertEquals(unknown.getString(R.string.user_entity_id_not_set), ShadowToast.getTextOfLatestToast());

        // With an imageUrl extra the URL goes straight into the src, so the HTML is already loaded
        // once setup returns and no wait is needed.
        ImagePreview image = Robolectric.buildActivity(ImagePreview.class,
                new Intent().putExtra("imageUrl", "http://127.0.0.1/a.png")).setup().get();
        assertTrue(shadowOf((WebView) image.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data
                .contains("src=\"http://127.0.0.1/a.png\""));
    }
}
