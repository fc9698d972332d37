/*
 * Exercises the chat tab of HomeActivity for a signed-in parent, with ChatSDK as the chat client
 * and ChatStore used to seed users and messages. openChatTabWithoutWaiting signs in, starts Home,
 * selects tab 1 and keeps the MyChatFragment's view in chat. openChatTab also waits for the chat
 * sign-in, seen as ChatSDK.currentUserID() turning non-null. The tests then check the thread list,
 * the teachers list with its search, opening a thread from a teacher and deleting one.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.MyChatActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.session.ChatStore;

/** The chat tab of Home, signed in as Maya: the threads, the teachers and search, starting and deleting a thread. */
public class ChatTabJobsTest extends AppHost {

    static final String MAYA = "maya.haddad@example.com";
    /**
     * Both are set by openChatTabWithoutWaiting; chat is the fragment's view and stays null if no
     * MyChatFragment is attached.
     */
    HomeActivity home;
    View chat;

    /** Home of a signed-in parent with the chat tab shown, once the chat sign-in is done. */
    void openChatTab() throws Exception {
        openChatTabWithoutWaiting();
        // The chat sign-in runs after the tab opens, so tests that need a chat user wait for it
        // here.
        waitFor(() -> ChatSDK.currentUserID() != null);
    }

    void openChatTabWithoutWaiting() throws Exception {
        server.subscriptionExpired = false;
        signIn(MAYA, "maya1234");
        home = (HomeActivity) startApp();
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        // The tab's fragment is found by its type among those attached after the tab was selected.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MyChatFragment) chat = f.getView();
    }

    @Test
    public void aFailedChatSignInShowsTheErrorWithARetry() throws Exception {
        // Creating the chat user first with another password makes the tab's own chat sign-in
        // fail.
        ChatStore.createUser(MAYA, "another password", "Maya Haddad", null);
        openChatTabWithoutWaiting();
        waitFor(() -> chat.findViewById(R.id.snackbar_text) != null);
        assertEquals(home.getString(R.string.error_occurs), ((TextView) chat.findViewById(R.id.snackbar_text)).getText().toString());
        // The library's error reaches a toast while the tab shows its generic error snackbar, and
        // no chat user is signed in.
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertNull(ChatSDK.currentUserID());
    }

    @Test
    public void signsInAndListsThreadsNewestFirst() throws Exception {
        openChatTab();
        RecyclerView threads = chat.findViewById(R.id.recyclerView);
        // Before any message, the thread list shows its empty view.
        waitFor(() -> chat.findViewById(R.id.containerEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Maya Haddad", ChatSDK.currentUser().getName());

        // Messages from two teachers create two threads for the parent.
        ChatStore.sendAs("nadia.karam@school.example", MAYA, "Lina did well today");
        Thread.sleep(5); // the later message must carry a later time
        ChatStore.sendAs("rami.saleh@school.example", MAYA, "Science fair on Friday");
        waitFor(() -> threads.getAdapter().getItemCount() == 2);
        // Newest first: the later message's thread is on top, and the empty view is gone.
        assertEquals(Arrays.asList("Science fair on Friday", "Lina did well today"), rowTexts(threads, R.id.thread_txt_view_last_message));
        assertEquals(View.GONE, chat.findViewById(R.id.containerEmpty).getVisibility());
    }

    /** The chat tab's teachers list, with the five teachers of Maya's children. */
    private RecyclerView openTeachers() throws Exception {
        openChatTab();
        RecyclerView teachers = chat.findViewById(R.id.list_dialogs_teachers);
        chat.findViewById(R.id.chat_radio_button_teachers).performClick();
        // Waiting on the adapter count covers the asynchronous load of the five teacher rows.
        waitFor(() -> teachers.getAdapter().getItemCount() == 5);
        return teachers;
    }

    @Test
    public void listsTheChildrensTeachersAndSearches() throws Exception {
        RecyclerView teachers = openTeachers();
        assertEquals(View.VISIBLE, teachers.getVisibility());
        // In these rows row_student_txt_view_name holds the child's name and
        // row_student_txt_view_classes_count the teacher's, as the assertions below read them.
        assertEquals(Arrays.asList("Lina Haddad", "Lina Haddad", "Lina Haddad", "Omar Haddad", "Omar Haddad"),
                rowTexts(teachers, R.id.row_student_txt_view_name));

        SearchView search = chat.findViewById(R.id.teachers_search_view);
        // An upper-case teacher query matches, so the filter ignores case; a child's name in lower
        // case then narrows the list to that child's two rows.
        search.setQuery("NADIA", false);
        assertEquals(Arrays.asList("Lina Haddad", "Omar Haddad"), rowTexts(teachers, R.id.row_student_txt_view_name));
        search.setQuery("omar", false);
        assertEquals(Arrays.asList("Daniel Brooks", "Nadia Karam"), rowTexts(teachers, R.id.row_student_txt_view_classes_count));
        // A query that matches nothing shows the no-teachers text.
        search.setQuery("zzz", false);
        TextView empty = chat.findViewById(R.id.chat_txt_view_empty_teachers);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(home.getString(R.string.no_teachers_found), empty.getText().toString());
    }

    @Test
    public void aChildAddedDuringASearchKeepsTheTeachersItHides() throws Exception {
        RecyclerView teachers = openTeachers();
        SearchView search = chat.findViewById(R.id.teachers_search_view);
        // With the filter on, adding a child by code on Home raises the filtered count from 2 to
        // 4, and clearing the query then shows all 7 rows, so rows hidden by the search survive
        // the refresh.
        search.setQuery("omar", false);
        ((EditText) home.findViewById(R.id.student_activity_edit_txt_code)).setText("YK5582");
        home.findViewById(R.id.student_activity_txt_view_add_code).performClick();
        waitFor(() -> teachers.getAdapter().getItemCount() == 4);
        search.setQuery("", false);
        assertEquals(7, teachers.getAdapter().getItemCount());
    }

    @Test
    public void tappingATeacherOpensTheirThread() throws Exception {
        RecyclerView teachers = openTeachers();
        // The index among laid-out rows is used directly with getChildAt, so the row must be on
        // screen.
        int rami = rowTexts(teachers, R.id.row_student_txt_view_classes_count).indexOf("Rami Saleh");
        teachers.getChildAt(rami).performClick();

        Activity screen = waitForNext();
        String me = ChatSDK.currentUserID();
        assertEquals(MyChatActivity.class, screen.getClass());
        // The new thread is the user's first, and its entity ID is passed to MyChatActivity as the
        // thread-entity-id extra.
        assertEquals(ChatStore.threadsOf(me).get(0).getEntityID(), screen.getIntent().getStringExtra("thread-entity-id"));
        assertEquals("Rami Saleh", ChatStore.userWithEmail("rami.saleh@school.example").getName());
        // The tab switches to recent threads, where the new thread is the only row.
        assertEquals(R.id.chat_radio_button_recent, ((RadioGroup) chat.findViewById(R.id.chat_radio_group_segmented)).getCheckedRadioButtonId());
        RecyclerView threads = chat.findViewById(R.id.recyclerView);
        waitFor(() -> threads.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Rami Saleh"), rowTexts(threads, R.id.thread_txt_view_name));
    }

    @Test
    public void longPressDeletesAThreadAfterConfirming() throws Exception {
        openChatTab();
        RecyclerView threads = chat.findViewById(R.id.recyclerView);
        ChatStore.sendAs("nadia.karam@school.example", MAYA, "Hello");
        waitFor(() -> threads.getAdapter().getItemCount() == 1);
        rowTexts(threads, R.id.thread_txt_view_name);

        threads.getChildAt(0).performLongClick();
        // A long press asks for confirmation; the negative button leaves the thread in place.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.alert_delete_thread), Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(1, threads.getAdapter().getItemCount());

        threads.getChildAt(0).performLongClick();
        // Confirming removes the thread from the list and from the user's threads in ChatStore,
        // and the empty view returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> chat.findViewById(R.id.containerEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, threads.getAdapter().getItemCount());
        assertEquals(0, ChatStore.threadsOf(ChatSDK.currentUserID()).size());
    }
}
