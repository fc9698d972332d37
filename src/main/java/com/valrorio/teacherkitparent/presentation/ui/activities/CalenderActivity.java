/*
 * Shows a student's lessons in a WeekView timetable that can switch between one-, three- and
 * seven-day layouts and jump to a picked date. onCreate reads the student and class from the
 * intent extras, configures the view and asks CalendarViewPresenterImpl for lessons, either for
 * the student alone when PER_STUDENT is set or for the student within one class. The presenter
 * answers through onLessonsLoaded or onError. A successful load stores the lessons and makes
 * WeekView ask again, month by month, through onMonthChange, which turns the stored lessons into
 * events. Until a load succeeds the stored list is null and every month comes back empty.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.app.DatePickerDialog;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.classes.LessonsItem;
import com.valrorio.teacherkitparent.domain.models.classes.LessonsResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.ICalendarView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.CalendarViewPresenterImpl;
import com.valrorio.teacherkitparent.presentation.utils.DateUtils;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalenderActivity extends BaseActivity implements WeekView.EventClickListener, WeekView.EventLongPressListener, MonthLoader.MonthChangeListener, WeekView.EmptyViewClickListener, ICalendarView {
    public static String TAG = "com.valrorio.teacherkitparent.presentation.ui.activities" + "." + CalenderActivity.class.getSimpleName();
    /**
     * Mode codes for mWeekViewType, which records the current layout so the menu handlers skip
     * reapplying a layout already in use.
     */
    private static final int TYPE_DAY_VIEW = 1;
    private static final int TYPE_THREE_DAY_VIEW = 2;
    private static final int TYPE_WEEK_VIEW = 3;
    @BindView(R.id.weekView)
    WeekView weekView;
    private int mWeekViewType = TYPE_THREE_DAY_VIEW;
    private int lighterColor;
    /**
     * Date the picker opens on: now at first, then the last date picked in onDateSet.
     */
    private Calendar calender;
    private CalendarViewPresenterImpl calenderPresenter;
    /**
     * Lessons from the last successful load; null until then, and replaced whole on each load.
     */
    List<LessonsItem> sessionsItems;
    private ClassItem classItem;
    private StudentsItem studentsItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Both items are read only when the student key is present; without it studentsItem and
        // classItem stay null.
        if (getIntent() != null && bundle != null && bundle.containsKey("KEY_STUDENT_ITEM")) {
            classItem = bundle.getParcelable("KEY_CLASS_ITEM");
            studentsItem = bundle.getParcelable("KEY_STUDENT_ITEM");
        }

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.str_timetable);

        // Fill colour given to every event, worked out once here from the primary colour.
        lighterColor = Utils.lighter(getResources().getColor(R.color.colorPrimary), 0.5f);

        calender = Calendar.getInstance();
        weekView.setOnEventClickListener(this);
        weekView.setMonthChangeListener(this);
        weekView.setEventLongPressListener(this);
        // Scrolls the timetable so the 8:00 row is in view.
        weekView.goToHour(8.0);
        // Starts in the three-day layout, matching the initial value of mWeekViewType.
        set3DaysView();
        weekView.setNowLineColor(getResources().getColor(R.color.colorPrimary));
        // Results come back through onLessonsLoaded or onError, each of which hides the progress
        // dialog shown next.
        calenderPresenter = new CalendarViewPresenterImpl(this);

        showProgressDialog(getString(R.string.loading),getString(R.string.please_wait));
        // PER_STUDENT asks for every lesson of the student; otherwise lessons are limited to
        // classItem, which is read only on this branch.
        if (getIntent().getBooleanExtra("PER_STUDENT", false))
            calenderPresenter.getLessonsPerStudent(studentsItem.getStudentId(),retrofit);
        else
            calenderPresenter.getLessons(studentsItem.getStudentId(), classItem.getId(),retrofit);


    }

    /**
     * Seven columns with a 2 dp gap; applyDimension turns dp into pixels and the cast drops the
     * fraction, so 2 dp at density 2.75 is 5.5 px and becomes 5.
     */
    private void setWeekViewWeekly() {
        mWeekViewType = TYPE_WEEK_VIEW;
        weekView.setNumberOfVisibleDays(7);
        weekView.setWeekView(true);
        // Lets change some dimensions to best fit the view.
        weekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }

    /**
     * WeekView keeps what this returns for each month until notifyDatasetChanged, so lessons that
     * arrive later show only after onLessonsLoaded starts a new round of calls.
     */
    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        return getEventsFromSessionsItem(sessionsItems, newYear, newMonth);
    }

    /**
     * Clicks, long presses and empty-area taps are only logged; none of them changes the calendar.
     */
    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        Log.d(TAG, "onEventClick" + event.getSessionId());
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
        Log.d(TAG, "onEventLongPress");
    }

    @Override
    public void onEmptyViewClicked(Calendar time) {
        Log.d(TAG, "onEmptyViewClicked");
    }

    /**
     * Builds the events for one month by scanning the whole lesson list on every call; a null or
     * empty list gives an empty result.
     */
    private List<WeekViewEvent> getEventsFromSessionsItem(List<LessonsItem> sessionsItems, int newYear, int newMonth) {
        int id = 0;
        List<WeekViewEvent> events = new ArrayList<>();

        if (sessionsItems != null && sessionsItems.size() > 0) {
            for (int i = 0; i < sessionsItems.size(); i++) {

                LessonsItem sessionItem = sessionsItems.get(i);

                Calendar startInstance = Calendar.getInstance();
                startInstance.setTimeInMillis(DateUtils.parseDate(sessionItem.getLessonStartDate()));

                // Lessons without an end date default to one hour
                Calendar endInstance = Calendar.getInstance();
                if (sessionItem.getLessonsEndDate() == null) {
                    long time = DateUtils.incrementOneHour(DateUtils.parseDate(sessionItem.getLessonStartDate()));
                    endInstance.setTimeInMillis(time);
                } else {
                    endInstance.setTimeInMillis(DateUtils.parseDate(sessionItem.getLessonsEndDate()));
                }


                // id counts every lesson, including those skipped below, so an event's id is its
                // 1-based position in the full list and stays the same across month requests. For
                // lessons starting in January, March and March, asking for March gives ids 2 and
                // 3.
                ++id;
                // Only lessons starting in the month asked for (newMonth counts from 1) are returned.
                if (startInstance.get(Calendar.YEAR) != newYear || startInstance.get(Calendar.MONTH) + 1 != newMonth)
                    continue;
                // Only the start decides the month; the end time is not checked against newYear or
                // newMonth.
                WeekViewEvent event = new WeekViewEvent(id, String.valueOf(id), Utils.getLessonTitle(sessionItem.getLessonTitle(), this), sessionItem.getLessonClassRoomName(), startInstance, endInstance);
                event.setColor(lighterColor);
                events.add(event);

            }
        }
        return events;
    }

    /**
     * Adds the date and layout actions that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen and the calendar action opens the picker at calender. Each layout
        // action applies only when it differs from the current one, and then toggles that item's
        // check mark. Other ids go to the superclass.
        switch (id) {
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.action_calendar: {
                showDatePicker(calender);
                return true;
            }

            // One column with the same 8 dp gap as the three-day layout.
            case R.id.action_day_view: {
                if (mWeekViewType != TYPE_DAY_VIEW) {
                    item.setChecked(!item.isChecked());
                    mWeekViewType = TYPE_DAY_VIEW;
                    weekView.setNumberOfVisibleDays(1);
                    weekView.setWeekView(false);

                    // Lets change some dimensions to best fit the view.
                    weekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                }
                return true;
            }
            case R.id.action_three_day_view: {
                if (mWeekViewType != TYPE_THREE_DAY_VIEW) {
                    item.setChecked(!item.isChecked());
                    set3DaysView();
                }
                return true;
            }
            case R.id.action_week_view: {
                if (mWeekViewType != TYPE_WEEK_VIEW) {
                    item.setChecked(!item.isChecked());
                    setWeekViewWeekly();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Three columns with an 8 dp gap, for example 24 px at density 3.0; used by onCreate as the
     * starting layout and by the menu.
     */
    private void set3DaysView() {
        mWeekViewType = TYPE_THREE_DAY_VIEW;
        weekView.setNumberOfVisibleDays(3);
        weekView.setWeekView(false);
        // Lets change some dimensions to best fit the view.
        weekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
    }

    /**
     * A fresh Calendar in the default zone, so goToDate gets an object separate from the calender
     * field.
     */
    private Calendar getCalendarFromDate(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance;
    }

    /**
     * Calendar.MONTH is zero-based, as DatePickerDialog expects, so the stored values pass
     * straight through.
     */
    private void showDatePicker(Calendar calender) {
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int dayOfMonth = calender.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateChanged, year, month, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * After a pick, the date is kept in calender so the picker reopens on it, and WeekView scrolls
     * there. DatePicker reports month zero-based.
     */
    DatePickerDialog.OnDateSetListener onDateChanged = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Date date = DateUtils.getDate(year, month, dayOfMonth);
            calender.setTime(date);
            weekView.goToDate(getCalendarFromDate(date));
        }
    };

    /**
     * Replaces the stored lessons and clears WeekView's cached months, so onMonthChange runs again
     * against the new list.
     */
    @Override
    public void onLessonsLoaded(LessonsResponse response) {
        hideProgressDialog();
        sessionsItems = response.getLessons();
        weekView.notifyDatasetChanged();
    }

    /**
     * Only closes the dialog; the stored lessons stay as they were, so a failed first load leaves
     * the calendar empty.
     */
    @Override
    public void onError(Throwable throwable) {
        hideProgressDialog();

    }

}
