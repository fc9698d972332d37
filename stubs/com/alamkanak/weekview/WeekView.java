// Stand-in for the WeekView library's WeekView: day columns by hour with the month listener's events drawn as blocks.
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A header row of day names over a column of hours, then one column per visible day. A vertical
 * drag scrolls the hours; a horizontal drag moves through the days and settles on whole days (on
 * whole weeks in week mode, where the first column is the first day of a week).
 */
public class WeekView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    private static final int DEFAULT_EVENT_COLOR = Color.rgb(0x59, 0xdb, 0xe0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;
    private final float hourHeight;
    /** Each event block drawn last, with its rectangle, for taps. */
    private final List<WeekViewEvent> drawnEvents = new ArrayList<>();
    private final List<RectF> drawnRects = new ArrayList<>();
    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private MonthLoader monthLoader;
    private Calendar firstDay = startOfDay(Calendar.getInstance());
    private int numberOfVisibleDays = 3;
    private boolean weekView;
    private int columnGap;
    private int nowLineColor = Color.RED;
    private float scrollY;
    private float scrollX;
    private float columnWidth = 1;
    /** 0 until a drag picks its direction, then 1 for horizontal or 2 for vertical. */
    private int dragDirection;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        hourHeight = 50 * density;
        columnGap = (int) (10 * density);
        paint.setTextSize(12 * density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (dragDirection == 0) dragDirection = Math.abs(distanceX) > Math.abs(distanceY) ? 1 : 2;
                if (dragDirection == 1) scrollX -= distanceX;
                else scrollY += distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int i = eventAt(e.getX(), e.getY());
                if (i >= 0 && eventClickListener != null) {
                    eventClickListener.onEventClick(drawnEvents.get(i), drawnRects.get(i));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int i = eventAt(e.getX(), e.getY());
                if (i >= 0 && eventLongPressListener != null) {
                    eventLongPressListener.onEventLongPress(drawnEvents.get(i), drawnRects.get(i));
                }
            }
        });
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        monthLoader = new MonthLoader(listener);
        invalidate();
    }

    /** Scrolls so that this hour (8.5 is 8:30) is at the top. */
    public void goToHour(double hour) {
        scrollY = (float) (hour * hourHeight);
        invalidate();
    }

    /** Makes the given day the first column (its week's first day in week mode). */
    public void goToDate(Calendar date) {
        firstDay = startOfDay(date);
        if (weekView) firstDay = startOfWeek(firstDay);
        invalidate();
    }

    public void setNumberOfVisibleDays(int days) {
        numberOfVisibleDays = days;
        invalidate();
    }

    /** Week mode: the columns start on the first day of a week and a drag moves by whole weeks. */
    public void setWeekView(boolean weekView) {
        this.weekView = weekView;
        if (weekView) firstDay = startOfWeek(firstDay);
        invalidate();
    }

    /** Space between two day columns, in pixels. */
    public void setColumnGap(int gap) {
        columnGap = gap;
        invalidate();
    }

    public void setNowLineColor(int color) {
        nowLineColor = color;
        invalidate();
    }

    /** Forgets the events fetched so far, so the listener is asked again. */
    public void notifyDatasetChanged() {
        if (monthLoader != null) monthLoader.clear();
        invalidate();
    }

    /** Read by tests. */
    public int getNumberOfVisibleDays() {
        return numberOfVisibleDays;
    }

    /** The day of the first column, at midnight (read by tests). */
    public Calendar getFirstVisibleDay() {
        return (Calendar) firstDay.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float pad = 4 * density;
        float lineHeight = metrics.descent - metrics.ascent;
        float timeWidth = paint.measureText("00:00") + 2 * pad;
        float header = lineHeight + 2 * pad;
        columnWidth = (getWidth() - timeWidth) / numberOfVisibleDays;
        scrollY = Math.max(0, Math.min(scrollY, 24 * hourHeight - (getHeight() - header)));
        float top = header - scrollY;
        drawnEvents.clear();
        drawnRects.clear();

        // Hours: a line and a label at each hour.
        for (int hour = 0; hour < 24; hour++) {
            float y = top + hour * hourHeight;
            if (y < header) continue;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(timeWidth, y, getWidth(), y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.format(Locale.getDefault(), "%02d:00", hour), pad, y - metrics.ascent, paint);
        }

        // Days: one before and one after the visible ones, for drags.
        canvas.save();
        canvas.clipRect(timeWidth, 0, getWidth(), getHeight());
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d", Locale.getDefault());
        Calendar today = startOfDay(Calendar.getInstance());
        List<WeekViewEvent> events = loadEvents();
        for (int i = -1; i <= numberOfVisibleDays; i++) {
            Calendar day = (Calendar) firstDay.clone();
            day.add(Calendar.DATE, i);
            float left = timeWidth + i * columnWidth + scrollX;
            canvas.save();
            canvas.clipRect(left, header, left + columnWidth, getHeight());
            for (WeekViewEvent event : events) {
                drawEvent(canvas, event, day, left, top, header);
            }
            boolean isToday = day.getTimeInMillis() == today.getTimeInMillis();
            if (isToday) {
                Calendar now = Calendar.getInstance();
                float y = top + (now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f) * hourHeight;
                paint.setColor(nowLineColor);
                paint.setStrokeWidth(2 * density);
                canvas.drawLine(left, y, left + columnWidth, y, paint);
                paint.setStrokeWidth(0);
            }
            canvas.restore();
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, header, left, getHeight(), paint);
            paint.setColor(isToday ? nowLineColor : Color.BLACK);
            paint.setFakeBoldText(isToday);
            String name = dayFormat.format(day.getTime());
            canvas.drawText(name, left + (columnWidth - paint.measureText(name)) / 2, pad - metrics.ascent, paint);
            paint.setFakeBoldText(false);
        }
        canvas.restore();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, header, getWidth(), header, paint);
    }

    /** The events of every month that a drawn day falls in. */
    private List<WeekViewEvent> loadEvents() {
        List<WeekViewEvent> events = new ArrayList<>();
        if (monthLoader == null) return events;
        Set<Integer> months = new LinkedHashSet<>();
        for (int i = -2; i <= numberOfVisibleDays; i++) {
            Calendar day = (Calendar) firstDay.clone();
            day.add(Calendar.DATE, i);
            if (months.add(day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH))) {
                events.addAll(monthLoader.eventsOfMonth(day));
            }
        }
        return events;
    }

    /** Draws the part of the event that falls on this day, if any. */
    private void drawEvent(Canvas canvas, WeekViewEvent event, Calendar day, float left, float top, float header) {
        Calendar dayEnd = (Calendar) day.clone();
        dayEnd.add(Calendar.DATE, 1);
        if (!event.startTime.before(dayEnd) || !event.endTime.after(day)) return;
        float from = event.startTime.before(day) ? 0 : hoursInto(day, event.startTime);
        float to = event.endTime.after(dayEnd) ? 24 : hoursInto(day, event.endTime);
        RectF rect = new RectF(left + columnGap / 2f, top + from * hourHeight, left + columnWidth - columnGap / 2f, top + to * hourHeight);
        if (rect.bottom <= header || rect.right <= rect.left) return;
        paint.setColor(event.color != 0 ? event.color : DEFAULT_EVENT_COLOR);
        canvas.drawRect(rect, paint);
        drawnEvents.add(event);
        drawnRects.add(rect);

        canvas.save();
        canvas.clipRect(rect);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float pad = 2 * density;
        float y = rect.top + pad - metrics.ascent;
        paint.setColor(Color.BLACK);
        paint.setFakeBoldText(true);
        if (event.name != null) canvas.drawText(event.name, rect.left + pad, y, paint);
        paint.setFakeBoldText(false);
        if (event.location != null) canvas.drawText(event.location, rect.left + pad, y + metrics.descent - metrics.ascent, paint);
        canvas.restore();
    }

    private static float hoursInto(Calendar day, Calendar time) {
        return (time.getTimeInMillis() - day.getTimeInMillis()) / 3600000f;
    }

    /** Index of the drawn event under this point, the one drawn last first; -1 if none. */
    private int eventAt(float x, float y) {
        for (int i = drawnRects.size() - 1; i >= 0; i--) {
            if (drawnRects.get(i).contains(x, y)) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int step = weekView ? 7 : 1;
            int days = Math.round(scrollX / (columnWidth * step)) * step;
            firstDay.add(Calendar.DATE, -days);
            scrollX = 0;
            dragDirection = 0;
            invalidate();
        }
        return handled;
    }

    private static Calendar startOfDay(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static Calendar startOfWeek(Calendar day) {
        Calendar week = (Calendar) day.clone();
        int back = (week.get(Calendar.DAY_OF_WEEK) - week.getFirstDayOfWeek() + 7) % 7;
        week.add(Calendar.DATE, -back);
        return week;
    }
}
