package com.valrorio.teacherkitparent.presentation.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A date or time the server sends in another form than expected is shown as sent. */
public class DateUtilsTest {

    @Test
    public void unparseableDatesAndTimesShowAsSent() {
        assertEquals("2026-11-16", DateUtils.getFormattedISODate("2026-11-16"));
        assertEquals("", DateUtils.getFormattedISODate(""));
        assertEquals("10:45", DateUtils.getFormattedISOTime("10:45"));
        assertEquals("10:45", DateUtils.getFormattedISOTime2("10:45"));
    }
}
