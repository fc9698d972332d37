/*
 * Exercises the calendar screen and the announcements screen reached from a child's classes
 * screen. openLina signs in, starts Home, taps the child's row and waits for the class grid to
 * fill; openClass taps a class and waits for the class summary to appear in the same
 * ClassesActivity. events pulls the calendar's events through the activity's onMonthChange
 * callback, reads their fields by reflection and reduces each to name, location and length in
 * minutes so whole sets can be compared. The home field is shared so the announcement test can
 * check the children list's unread dots after returning.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import static com.valrorio.teacherkitparent.presentation.ui.fragments.ClassesJobsTest.field;
import static com.valrorio.teacherkitparent.presentation.ui.fragments.ClassesJobsTest.hasText;
import static com.valrorio.teacherkitparent.presentation.ui.fragments.ClassesJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alamkanak.weekview.WeekView;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The calendar per child and per class, and a class's announcements and the unread marks they clear. */
public class ClassCalendarAndAnnouncementsJobsTest extends AppHost {

    /**
     * Set by openLina; the announcement test reads the child rows' unread dots from it after
     * leaving the classes screen.
     */
    private Activity home;

    /** Home -> Lina -> her classes screen with the grid loaded. */
    private ClassesActivity openLina() throws Exception {
        server.subscriptionExpired = false;
        signIn("maya.haddad@example.com", "maya1234");
        home = startApp();
        RecyclerView children = home.findViewById(R.id.student_activity_recycler_view_students);
        waitFor(() -> children.getChildCount() > 0);
        row(children, "Lina").performClick();
        ClassesActivity classes = next();
        // The grid is empty until the classes are loaded, so the caller gets a screen with rows
        // ready to tap.
        waitFor(() -> ((RecyclerView) classes.findViewById(R.id.class_activity_recycler_view)).getChildCount() > 0);
        return classes;
    }

    private void openClass(ClassesActivity classes, String name) {
        row(classes.findViewById(R.id.class_activity_recycler_view), name).performClick();
        // The attendance row shows only after a class is selected; the null check covers the
        // moment before it is in the view tree.
        waitFor(() -> classes.findViewById(R.id.class_summary_ll_attendance) != null
                && classes.findViewById(R.id.class_summary_ll_attendance).getVisibility() == View.VISIBLE);
    }

    /** The calendar's events as "title@location minutes". */
    private Set<String> events(CalenderActivity calendar) throws Exception {
        // onMonthChange takes a 1-based month while Calendar.MONTH is 0-based, hence the +1: March
        // is 2 in Calendar and is passed as 3.
        Calendar now = Calendar.getInstance();
        // The list stays empty until the lessons are fetched, so this waits for at least one event
        // before reading them.
        waitFor(() -> !calendar.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).isEmpty());
        Set<String> events = new HashSet<>();
        // Length is (end - start) / 60000, milliseconds to minutes: a lesson of 2,700,000 ms gives
        // 45.
        for (Object e : calendar.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1))
            events.add(field(e, "name") + "@" + field(e, "location") + " " + (((Calendar) field(e, "endTime")).getTimeInMillis()
                    - ((Calendar) field(e, "startTime")).getTimeInMillis()) / 60000);
        return events;
    }

    @Test
    public void calendarPerChildAndPerClass() throws Exception {
        ClassesActivity classes = openLina();
        shadowOf(classes).clickMenuItem(R.id.action_calendar);
        CalenderActivity calendar = next();
        // Without a selected class the calendar gathers events from all the child's classes, each
        // located by its class name.
        assertEquals(Set.of("Fractions practice@Mathematics 5A 45", "Geometry@Mathematics 5A 45",
                "Science lab@Science 5A 45", "Untitled lesson@Art Studio 60"), events(calendar));
        Calendar now = Calendar.getInstance();
        // Every event returned for a month starts inside that month.
        for (Object e : calendar.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1))
            assertEquals(now.get(Calendar.MONTH), ((Calendar) field(e, "startTime")).get(Calendar.MONTH));
        WeekView week = calendar.findViewById(R.id.weekView);
        // The week view opens on three days; the menu items switch it to one, seven and back to
        // three.
        assertEquals(3, week.getNumberOfVisibleDays());
        shadowOf(calendar).clickMenuItem(R.id.action_day_view);
        assertEquals(1, week.getNumberOfVisibleDays());
        shadowOf(calendar).clickMenuItem(R.id.action_week_view);
        assertEquals(7, week.getNumberOfVisibleDays());
        shadowOf(calendar).clickMenuItem(R.id.action_three_day_view);
        assertEquals(3, week.getNumberOfVisibleDays());
        // Inside the calendar this item opens a date picker, and the chosen date becomes the first
        // visible day.
        shadowOf(calendar).clickMenuItem(R.id.action_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.FEBRUARY, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
        Calendar first = week.getFirstVisibleDay();
        assertEquals(2027, first.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, first.get(Calendar.MONTH));
        assertEquals(3, first.get(Calendar.DAY_OF_MONTH));

        // Once a class is selected, the same menu item limits the calendar to that class's events.
        openClass(classes, "Mathematics 5A");
        shadowOf(classes).clickMenuItem(R.id.action_calendar);
        assertEquals(Set.of("Fractions practice@Mathematics 5A 45", "Geometry@Mathematics 5A 45"), events(next()));
    }

    /** Lesson times arrive in UTC; the daylight saving a zone has counts only on the days it is in effect. */
    @Test
    public void lessonsOutsideDaylightSavingStartAtTheirUtcTime() throws Exception {
        // Restored in finally so later tests in the same JVM keep the original default zone.
        TimeZone saved = TimeZone.getDefault();
        // A zone five hours behind UTC whose daylight saving month is half a year away
        int month = (Calendar.getInstance().get(Calendar.MONTH) + 6) % 12;
        // Daylight saving runs from day 1 of month to day 1 of the next: in May (4) it covers
        // November (10) to December (11), so the current month is always outside it.
        TimeZone.setDefault(new SimpleTimeZone(-5 * 3600000, "GMT-05:00", month, 1, 0, 0, (month + 1) % 12, 1, 0, 0));
        try {
            ClassesActivity classes = openLina();
            openClass(classes, "Mathematics 5A");
            shadowOf(classes).clickMenuItem(R.id.action_calendar);
            CalenderActivity calendar = next();
            // Called only to wait until the events have loaded.
            events(calendar);
            Calendar now = Calendar.getInstance();
            Set<LocalTime> starts = new HashSet<>();
            for (Object e : calendar.onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1))
                starts.add(((Calendar) field(e, "startTime")).toInstant().atOffset(ZoneOffset.UTC).toLocalTime());
            // Each lesson must start at 08:00 UTC; a start moved by the zone's daylight hour would
            // fail here.
            assertEquals(Set.of(LocalTime.of(8, 0)), starts);
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void announcementsClearUnreadMarks() throws Exception {
        ClassesActivity classes = openLina();
        RecyclerView grid = classes.findViewById(R.id.class_activity_recycler_view);
        RecyclerView children = home.findViewById(R.id.student_activity_recycler_view_students);
        openClass(classes, "Mathematics 5A");
        // The class summary's badge marks unread announcements for the open class.
        View badge = classes.findViewById(R.id.cart_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        ((View) badge.getParent()).performClick();
        // Peeked before next() takes it, so the same intent can be handed back in receiveResult
        // below.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        AnnouncementsActivity announcements = next();
        RecyclerView list = announcements.findViewById(R.id.activity_notification_recycler_view);
        // Waits for all three announcements, including the last one to be drawn.
        waitFor(() -> list.getChildCount() == 3 && hasText(list, "Welcome back!"));
        // Backgrounds are compared as ARGB ints: two rows are white and one light grey.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row(list, "Quiz 3").getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row(list, "homework diary").getBackground()).getColor());
        assertEquals(0xFFEEEEEE, ((ColorDrawable) row(list, "Welcome back!").getBackground()).getColor());
        announcements.onBackPressed();
        // Robolectric does not deliver a result when the announcements screen closes, so the
        // cancelled result is fed in by hand; receiving it hides the badge.
        shadowOf(classes).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, badge.getVisibility());

        classes.onBackPressed();
        // Back from a class returns to the grid: the read class loses its dot, the other class
        // keeps it, and so does the child in Home.
        waitFor(() -> grid.isAttachedToWindow() && grid.getChildCount() == 3);
        assertEquals(View.GONE, row(grid, "Mathematics 5A").findViewById(R.id.circle_notification).getVisibility());
        assertEquals(View.VISIBLE, row(grid, "Science 5A").findViewById(R.id.circle_notification).getVisibility());
        assertEquals(View.VISIBLE, row(children, "Lina").findViewById(R.id.circle_notification).getVisibility());

        openClass(classes, "Science 5A");
        ((View) classes.findViewById(R.id.cart_badge).getParent()).performClick();
        AnnouncementsActivity science = next();
        waitFor(() -> hasText(science.findViewById(R.id.activity_notification_recycler_view), "Field trip"));
        // Reading the last class with unread announcements clears the child's dot in Home, while
        // the other child keeps its own.
        waitFor(() -> row(children, "Lina").findViewById(R.id.circle_notification).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(children, "Omar").findViewById(R.id.circle_notification).getVisibility());

        // A next page that fails to load (the network drops) is asked for again by the next load
        waitFor(() -> science.pageNumber == 1);
        // With the first page loaded, the server is stopped so the next page request fails.
        server.stop();
        science.onLoadMore(0);
        waitFor(() -> science.getString(R.string.check_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        // pageNumber staying at 1 shows the failed page was not counted as loaded.
        assertEquals(1, science.pageNumber);
    }

    @Test
    public void aClassWithoutAnnouncementsShowsTheEmptyText() throws Exception {
        ClassesActivity classes = openLina();
        openClass(classes, "Art Studio");
        ((View) classes.findViewById(R.id.cart_badge).getParent()).performClick();
        AnnouncementsActivity announcements = next();
        // A class with no announcements shows the empty text and hides the list.
        waitFor(() -> announcements.findViewById(R.id.activity_notification_text_view_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, announcements.findViewById(R.id.activity_notification_recycler_view).getVisibility());
    }
}
