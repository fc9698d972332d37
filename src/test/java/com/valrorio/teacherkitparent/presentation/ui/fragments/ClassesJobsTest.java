/*
 * Walks from Home's children list into ClassesActivity and checks it against the server's data:
 * the classes grid, a class summary with its pie chart, behaviour counts and grade, the
 * attendance, behaviour and grade detail lists, and the error, no-classes and points-based cases.
 * children, openChild, openClass and openDetails chain, each waiting for the screen the next one
 * taps, so a test enters at the depth it needs. row and hasText find a laid-out row by a substring
 * of any text inside it. field reads private state by reflection where views keep their data
 * internally.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.valrorio.teacherkitparent.AppHost;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.activities.ClassesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A child's classes, a class's summary and its attendance, behaviour and grade details; their error and points branches. */
public class ClassesJobsTest extends AppHost {

    /** Home with its children listed. */
    private RecyclerView children() throws Exception {
        server.subscriptionExpired = false;
        // Signs in only when no session is stored, so a test that already signed in to prepare
        // data keeps that session.
        if (!PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("IS_LOGGED_IN", false))
            signIn("maya.haddad@example.com", "maya1234");
        Activity home = startApp();
        RecyclerView children = home.findViewById(R.id.student_activity_recycler_view_students);
        // Waits until at least one child row is laid out, which needs the children request to have
        // answered.
        waitFor(() -> children.getChildCount() > 0);
        return children;
    }

    /** Home -> the child named so -> its classes screen with the grid loaded. */
    private ClassesActivity openChild(String name) throws Exception {
        row(children(), name).performClick();
        ClassesActivity classes = next();
        View root = classes.findViewById(R.id.container);
        // Either grid rows or the no-classes text ends the wait, so a child without classes also
        // returns.
        waitFor(() -> ((RecyclerView) root.findViewById(R.id.class_activity_recycler_view)).getChildCount() > 0
                || root.findViewById(R.id.class_activity_txt_view_no_classes).getVisibility() == View.VISIBLE);
        return classes;
    }

    /** Taps the class in the grid and waits for its summary. */
    private ClassesActivity openClass(String child, String name) throws Exception {
        ClassesActivity classes = openChild(child);
        row(classes.findViewById(R.id.class_activity_recycler_view), name).performClick();
        // The summary's views exist only after the class loads, so the wait checks for null before
        // reading the visibility.
        waitFor(() -> classes.findViewById(R.id.class_summary_ll_attendance) != null
                && classes.findViewById(R.id.class_summary_ll_attendance).getVisibility() == View.VISIBLE);
        return classes;
    }

    /** Taps a summary section and waits for the rows of its details list. */
    private RecyclerView openDetails(ClassesActivity classes, int section, int list) {
        classes.findViewById(section).performClick();
        // The details list is checked for null first, then for laid-out rows.
        waitFor(() -> classes.findViewById(list) != null && ((RecyclerView) classes.findViewById(list)).getChildCount() > 0);
        return classes.findViewById(list);
    }

    public static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, not every adapter item, so a row outside the
        // visible area is missed. The first match wins, and a miss fails the test naming the text.
        for (int i = 0; i < list.getChildCount(); i++)
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    public static boolean hasText(View v, String text) {
        // Matches a substring, depth-first through nested groups, so a first name finds a row that
        // shows the full name.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int visibility(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /** The stand-ins (chart, calendar events) keep their data to themselves. */
    public static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, not its superclasses, and
        // setAccessible opens private fields.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void childClassesGrid() throws Exception {
        ClassesActivity classes = openChild("Lina");
        View root = classes.findViewById(R.id.container);
        assertEquals("Lina Haddad", classes.getSupportActionBar().getTitle());
        // The plural format, filled with the child's full name and 3, must match the header, and
        // the grid holds the same 3 classes.
        assertEquals(classes.getString(R.string.enrolled_in_classes_with_name_multi, "Lina Haddad", 3),
                text(root, R.id.class_activity_txt_view_student_enrolled));
        RecyclerView grid = classes.findViewById(R.id.class_activity_recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        View math = row(grid, "Mathematics 5A"), art = row(grid, "Art Studio"), science = row(grid, "Science 5A");
        assertEquals("MATH5A", text(math, R.id.row_class_txt_view_class_code));
        // A class without a code hides its code view.
        assertEquals(View.GONE, visibility(art, R.id.row_class_txt_view_class_code));
        // Classes with a colour get a GradientDrawable background in it. The art class has no
        // background and gets an image drawable later; the wait covers it and the profile picture.
        assertEquals(0xFF1E88E5, ((GradientDrawable) math.findViewById(R.id.row_class_img_view_class).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF43A047, ((GradientDrawable) science.findViewById(R.id.row_class_img_view_class).getBackground()).getColor().getDefaultColor());
        assertTrue(((ImageView) art.findViewById(R.id.row_class_img_view_class)).getBackground() == null);
        waitFor(() -> ((ImageView) art.findViewById(R.id.row_class_img_view_class)).getDrawable() != null
                && ((ImageView) root.findViewById(R.id.class_activity_img_view_student_profile_pic)).getDrawable() != null);
        // The notification circle and triangle show on the math row and stay hidden on the art
        // row.
        assertEquals(View.VISIBLE, visibility(math, R.id.circle_notification));
        assertEquals(View.VISIBLE, visibility(math, R.id.row_class_triangle_shape));
        assertEquals(View.GONE, visibility(art, R.id.circle_notification));
        assertEquals(View.GONE, visibility(art, R.id.row_class_triangle_shape));
    }

    @Test
    public void classSummaryAndItsEmptySections() throws Exception {
        ClassesActivity classes = openClass("Lina", "Mathematics 5A");
        View root = classes.findViewById(R.id.container);
        assertEquals("Mathematics 5A", text(root, R.id.class_activity_txt_view_class_name));
        assertEquals("Nadia Karam", text(root, R.id.class_activity_txt_view_student_enrolled));
        // The chart keeps its data private, so field reads it; the loop flattens each slice to its
        // label, value and hex colour.
        PieDataSet slices = ((PieData) field(root.findViewById(R.id.class_summary_pie_chart), "data")).getDataSet();
        StringBuilder pie = new StringBuilder();
        for (int i = 0; i < slices.getEntries().size(); i++)
            pie.append(slices.getEntries().get(i).getLabel()).append(' ').append(slices.getEntries().get(i).getY())
                    .append(' ').append(Integer.toHexString(slices.getColor(i))).append(';');
        // Three present, one late and one absent make five lessons in the chart.
        assertEquals("Present 3.0 ff43a047;Late 1.0 ffffb300;Absent 1.0 ffe53935;", pie.toString());
        assertEquals("2", text(root, R.id.class_summary_txt_view_positive_behavior));
        assertEquals("1", text(root, R.id.class_summary_txt_view_negative_behavior));
        assertEquals("81.67%", text(root, R.id.class_summary_txt_view_grade_percentage));
        assertEquals("B", text(root, R.id.class_summary_txt_view_grade_type));

        // Back returns from the summary to the grid, so a second class opens in the same activity.
        classes.onBackPressed();
        waitFor(() -> classes.findViewById(R.id.class_activity_recycler_view) != null);
        row(classes.findViewById(R.id.class_activity_recycler_view), "Art Studio").performClick();
        waitFor(() -> classes.findViewById(R.id.class_summary_ll_attendance) != null
                && text(classes.findViewById(R.id.container), R.id.class_activity_txt_view_class_name).equals("Art Studio"));
        root = classes.findViewById(R.id.container);
        // A class with no records hides the chart and shows each section's empty text.
        assertEquals(View.GONE, visibility(root, R.id.class_summary_pie_chart));
        for (int id : new int[]{R.id.class_summary_txt_view_no_attendance, R.id.class_summary_txt_view_no_behavior, R.id.class_summary_txt_view_no_grade})
            assertEquals(View.VISIBLE, visibility(root, id));
        // Tapping the three empty sections opens nothing: after the looper runs, the back stack
        // still holds only the summary's one entry.
        root.findViewById(R.id.class_summary_ll_attendance).performClick();
        root.findViewById(R.id.class_summary_ll_behavior).performClick();
        root.findViewById(R.id.class_summary_ll_grade_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, classes.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void attendanceDetails() throws Exception {
        RecyclerView rows = openDetails(openClass("Lina", "Science 5A"), R.id.class_summary_ll_attendance, R.id.class_attendance_recycler_view);
        // Two lessons: the first row has no end time and no arrow, while the second shows both.
        assertEquals(2, rows.getChildCount());
        View open = rows.getChildAt(0), closed = rows.getChildAt(1);
        assertEquals("2026-11-10", text(open, R.id.row_attendance_txt_view_lesson_date));
        assertEquals(View.GONE, visibility(open, R.id.row_attendance_txt_view_time_to));
        assertEquals(View.GONE, visibility(open, R.id.row_attendance_img_view_down_arrow));
        assertEquals("2026-11-03", text(closed, R.id.row_attendance_txt_view_lesson_date));
        assertEquals(View.VISIBLE, visibility(closed, R.id.row_attendance_txt_view_time_to));
        assertEquals(View.VISIBLE, visibility(closed, R.id.row_attendance_img_view_down_arrow));
        // Only the minutes are fixed, since the hour depends on the default time zone; a
        // whole-hour offset leaves :45 as it is.
        assertTrue(text(closed, R.id.row_attendance_txt_view_time_to).matches("\\d\\d:45 [AP]M"));
        assertEquals("Lab: plant cells", text(closed, R.id.row_attendance_txt_view_lesson_title));
        TextView type = closed.findViewById(R.id.row_attendance_txt_view_attendance_type);
        assertEquals(string(R.string.str_attended), type.getText().toString());
        // Attended lessons show the attended text in its own colour.
        assertEquals(0xFF43A047, type.getCurrentTextColor());
    }

    /** Lesson times arrive in UTC and show with the zone offset in effect today, daylight saving included. */
    @Test
    public void attendanceTimesShowWithTodaysZoneOffset() throws Exception {
        // The default zone is restored in the finally block so that later tests run in the zone
        // they started with.
        TimeZone saved = TimeZone.getDefault();
        // On any day one of these is on daylight saving; neither was on 1 January 1970
        TimeZone zone = TimeZone.getTimeZone("America/New_York");
        if (!zone.inDaylightTime(new Date())) zone = TimeZone.getTimeZone("Australia/Sydney");
        TimeZone.setDefault(zone);
        try {
            RecyclerView rows = openDetails(openClass("Lina", "Science 5A"), R.id.class_summary_ll_attendance, R.id.class_attendance_recycler_view);
            boolean newYork = zone.getID().equals("America/New_York");
            // Both expected times come from one UTC time, 10:45. New York on daylight time is
            // UTC-4, giving 06:45 AM, and Sydney on daylight time is UTC+11, giving 09:45 PM.
            // Their standard offsets, -5 and +10, would give 05:45 AM and 08:45 PM instead.
            assertEquals(newYork ? "06:45 AM" : "09:45 PM", text(row(rows, "2026-11-03"), R.id.row_attendance_txt_view_time_to));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void behaviourDetails() throws Exception {
        RecyclerView rows = openDetails(openClass("Lina", "Mathematics 5A"), R.id.class_summary_ll_behavior, R.id.class_behavior_recycler_view);
        // Three behaviour rows; the name's colour follows whether the behaviour is good or bad,
        // and a missing description falls back to no_description.
        assertEquals(3, rows.getChildCount());
        View good = row(rows, string(R.string.str_behavior_good_progress)), chatty = row(rows, string(R.string.str_behavior_chatty));
        assertEquals(color(R.color.green_behavior), ((TextView) good.findViewById(R.id.row_behavior_txt_view_behavior_name)).getCurrentTextColor());
        assertEquals(color(R.color.red_behavior), ((TextView) chatty.findViewById(R.id.row_behavior_txt_view_behavior_name)).getCurrentTextColor());
        assertEquals("Much steadier with decimals.", text(good, R.id.row_behavior_txt_view_behavior_description));
        assertEquals(string(R.string.no_description), text(chatty, R.id.row_behavior_txt_view_behavior_description));
        assertTrue(text(good, R.id.row_behavior_txt_view_behavior_date).startsWith("2026-11-16"));
        // Each behaviour kind shows its own icon resource.
        assertEquals(R.drawable.ic_behavior_chatty, shadowOf(((ImageView) chatty.findViewById(R.id.row_behavior_img_view)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gradeDetails() throws Exception {
        ClassesActivity classes = openClass("Lina", "Mathematics 5A");
        RecyclerView rows = openDetails(classes, R.id.class_summary_ll_grade_container, R.id.class_grades_recycler_view);
        View root = classes.findViewById(R.id.container);
        // The summary's grade stays on screen while the details are open.
        assertEquals("81.67%", text(root, R.id.class_summary_txt_view_grade_percentage));
        assertEquals("B", text(root, R.id.class_summary_txt_view_grade_type));
        assertEquals(2, rows.getChildCount());
        View homework = row(rows, "Homework");
        assertEquals("86.67%", text(homework, R.id.row_grade_parent_txt_view_grade));
        // The weight shows as 40% followed by the percent string. Tapping a category row expands
        // its items below it.
        assertEquals("40%" + string(R.string.percent), text(homework, R.id.row_grade_parent_txt_view_weight));
        homework.performClick();
        waitFor(() -> hasText(rows, "Angles sheet"));
        View sheet = row(rows, "Angles sheet");
        assertEquals("7/10", text(sheet, R.id.row_grade_child_txt_view_grade));
        // An item shows its score as earned over possible, with its own weight.
        assertEquals("1%", text(sheet, R.id.row_grade_child_txt_view_weight));
    }

    @Test
    public void classesThatFailToLoadShowTheErrorInASnackbar() throws Exception {
        RecyclerView children = children();
        // Lina is removed from another device meanwhile, so her classes answer 404
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/parent/removeStudent/s1")
                .header("Authorization", "Bearer " + PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .getString("KEY_TOKEN", "")).build()).execute().close();
        row(children, "Lina").performClick();
        ClassesActivity classes = next();
        waitFor(() -> classes.findViewById(R.id.snackbar_text) != null);
        // The failure shows the connection message in the coordinator layout's snackbar, and the
        // loading bar is hidden.
        assertEquals(string(R.string.check_internet_connection), text(classes.findViewById(R.id.coord_layout), R.id.snackbar_text));
        assertEquals(View.GONE, visibility(classes.findViewById(R.id.container), R.id.loading_progress_bar));
    }

    @Test
    public void aChildWithoutClassesShowsTheNoClassesText() throws Exception {
        // Signing in first gives the token used to add a child by code on the server; children()
        // then keeps this session.
        signIn("maya.haddad@example.com", "maya1234");
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/students/add/NK3301")
                .post(okhttp3.RequestBody.create(null, new byte[0]))
                .header("Authorization", "Bearer " + PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .getString("KEY_TOKEN", "")).build()).execute().close();
        ClassesActivity classes = openChild("Noor");
        View root = classes.findViewById(R.id.container);
        // The empty format takes only the name; once loading stops, the no-classes text shows over
        // an empty grid.
        assertEquals(classes.getString(R.string.enrolled_in_classes_with_name_empty, "Noor Khalil"),
                text(root, R.id.class_activity_txt_view_student_enrolled));
        waitFor(() -> visibility(root, R.id.loading_progress_bar) == View.GONE);
        assertEquals(View.VISIBLE, visibility(root, R.id.class_activity_txt_view_no_classes));
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.class_activity_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void pointBasedClassShowsPointsInSummaryAndDetails() throws Exception {
        ClassesActivity classes = openClass("Omar", "Mathematics 3B");
        // A point-based class shows points earned over points possible instead of a percentage,
        // before and after the details open.
        assertEquals("43/50", text(classes.findViewById(R.id.container), R.id.class_summary_txt_view_grade_percentage));
        RecyclerView rows = openDetails(classes, R.id.class_summary_ll_grade_container, R.id.class_grades_recycler_view);
        View root = classes.findViewById(R.id.container);
        assertEquals("43/50", text(root, R.id.class_summary_txt_view_grade_percentage));
        // 43 of 50 is 86%, and the bar reads 8600: the percentage times 100.
        assertEquals(8600, ((ProgressBar) root.findViewById(R.id.class_summary_progress_bar_grade)).getProgress());
        // Category weights in a point-based class end with the point_base string instead of the
        // percent string.
        assertEquals("40%" + string(R.string.point_base), text(row(rows, "Worksheets"), R.id.row_grade_parent_txt_view_weight));
    }
}
