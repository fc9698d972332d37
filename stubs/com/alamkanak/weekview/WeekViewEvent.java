// Stand-in for the WeekView library's WeekViewEvent: one event of the calendar, shown as a block from its start to its end.
package com.alamkanak.weekview;

import java.util.Calendar;

public class WeekViewEvent {

    final long id;
    final String sessionId;
    final String name;
    final String location;
    final Calendar startTime;
    final Calendar endTime;
    int color;

    public WeekViewEvent(long id, String sessionId, String name, String location, Calendar startTime, Calendar endTime) {
        this.id = id;
        this.sessionId = sessionId;
        this.name = name;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** 0 (unset) draws in the view's default event colour. */
    public void setColor(int color) {
        this.color = color;
    }
}
