// Stand-in for the WeekView library's MonthLoader: fetches a month's events from the app's listener, once per month.
package com.alamkanak.weekview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month keeps every event the listener returns for it; the listener returns only the events that
 * start in that month.
 */
public class MonthLoader {

    public interface MonthChangeListener {
        /** newMonth counts from 1 (January). */
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    private final MonthChangeListener listener;
    private final Map<Integer, List<WeekViewEvent>> months = new HashMap<>();

    MonthLoader(MonthChangeListener listener) {
        this.listener = listener;
    }

    /** The events starting in the month of this day. */
    List<WeekViewEvent> eventsOfMonth(Calendar day) {
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH);
        List<WeekViewEvent> events = months.get(year * 12 + month);
        if (events == null) {
            events = new ArrayList<>();
            List<? extends WeekViewEvent> given = listener.onMonthChange(year, month + 1);
            if (given != null) events.addAll(given);
            months.put(year * 12 + month, events);
        }
        return events;
    }

    void clear() {
        months.clear();
    }
}
