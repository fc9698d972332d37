/*
 * Converts between date strings, Date objects and epoch milliseconds for display. The static
 * methods each build their own SimpleDateFormat, except parseDate, which uses the shared
 * FORMATTER_DATE. utcToLocal and localToUtc shift an instant by the default zone's offset, and
 * getFormattedISODate uses utcToLocal to show UTC text in local form. getDate(long) turns a
 * timestamp into a today, yesterday or month-and-day label taken from the application's strings.
 * The string formatters return unparseable input unchanged, while parseDate returns 0.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Its time zone is the device default at class load. Locale.ENGLISH keeps parsing independent
     * of the user's locale.
     */
    public static final SimpleDateFormat FORMATTER_DATE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final String TIME_FORMAT = "HH:mm:ss";
    private final String TIME_FORMAT_AM_PM = "hh:mm aa";
    private final String DATE_ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private final String DATE_ISO_FORMAT_2 = "yyyy-MM-dd hh:mm aa";
    private final SimpleDateFormat TIME_ZONED_FORMAT = new SimpleDateFormat();
    private final SimpleDateFormat DATE_TO_TIME_FORMATTED_AM_PM = new SimpleDateFormat(TIME_FORMAT_AM_PM, Locale.getDefault());
    private final SimpleDateFormat DATE_FORMATTED_AM_PM = new SimpleDateFormat(DATE_ISO_FORMAT_2, Locale.getDefault());
    private final DateFormat DATE_FORMATTED = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
    private final DateFormat ISO_DateFormat = new SimpleDateFormat(DATE_ISO_FORMAT, Locale.getDefault());

    /**
     * Parses the leading yyyy-MM-dd and formats it back, so a one-digit month comes back padded to
     * two digits. Any text after the date is ignored by parse and dropped from the result. Parsing
     * is lenient, so an out-of-range day rolls into the next month instead of failing.
     */
    public static String getFormattedDate(String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date itemDate = originalFormat.parse(date);
            return originalFormat.format(itemDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Reads an ISO date-time as UTC and returns it in the local 12-hour form. Unparseable input is
     * returned unchanged.
     */
    public static String getFormattedISODate(String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.getDefault());
        SimpleDateFormat originalFormatISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date dateOfEvent = null;
        try {
            // Parsing reads the text in the default zone, and utcToLocal then adds that zone's
            // offset, so the text is in effect treated as UTC. At UTC+2, a time of 10:00 in the
            // string is shown as 12:00 PM.
            dateOfEvent = originalFormatISO.parse(date);
            dateOfEvent = utcToLocal(dateOfEvent);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        return originalFormat.format(dateOfEvent);
    }

    /**
     * Reads a UTC time and returns it in the local 12-hour form. Only a time is parsed, so it lands
     * on the epoch day; the zone offset in effect today is added, not that day's. Unparseable input
     * is returned unchanged.
     */
    public static String getFormattedISOTime(String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        SimpleDateFormat originalFormatISO = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date dateOfEvent = null;
        try {
            dateOfEvent = originalFormatISO.parse(date);
            // With both today's offset and the epoch-day offset at +2 hours, "09:30:00" comes out
            // as 11:30 AM.
            dateOfEvent = new Date(dateOfEvent.getTime() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        return originalFormat.format(dateOfEvent);
    }

    /**
     * Same steps and same result as getFormattedISOTime.
     */
    public static String getFormattedISOTime2( String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        SimpleDateFormat originalFormatISO = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date dateOfEvent = null;
        try {
            dateOfEvent = originalFormatISO.parse(date);
            dateOfEvent = new Date(dateOfEvent.getTime() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        return originalFormat.format(dateOfEvent);
    }


    /*
     * Convert Date from UTC to local date
     */
    public static Date utcToLocal(Date date) {
        TimeZone tz = TimeZone.getDefault();
        long input = date.getTime();
        // The offset is taken at the input instant. Formatting the result in UTC therefore shows
        // the local wall-clock time of the input.
        long local = input + tz.getOffset(date.getTime());
        return new Date(local);

    }

    /*
     * Convert Date from local to UTC date
     */
    public static Date localToUtc(Date date) {
        TimeZone tz = TimeZone.getDefault();
        long input = date.getTime();
        // Undoes utcToLocal only when the zone offset is the same at both instants. Within an
        // offset's width of a daylight-saving change, the round trip is off by the size of that
        // change.
        long utc = input - tz.getOffset(date.getTime());
        return new Date(utc);
    }

    /**
     * Formats in the default zone as 12-hour time with a marker, so 14:05 local becomes 02:05 PM.
     */
    public static String getTime(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        return sdf.format(new Date(date));
    }


    /*
     * Get string date that computes some words like yesterday and today
     */
    public static String getDate(long date) {
        Calendar messageDate = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        messageDate.setTimeInMillis(date);

        String format;
        // Any timestamp on today's local calendar day gets the today label, whatever its hour,
        // including later hours of the same day.
        if (now.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR)) {
            if (now.get(Calendar.DAY_OF_YEAR) == messageDate.get(Calendar.DAY_OF_YEAR)) {
                return ParentApplication.getInstance().getString(R.string.today);
            }
            // The years already match in this branch, and a yesterday that falls in the previous
            // year goes to the else branch.
            now.add(Calendar.DAY_OF_YEAR, -1);

            if (now.get(Calendar.DAY_OF_YEAR) == messageDate.get(Calendar.DAY_OF_YEAR)) {
                return ParentApplication.getInstance().getString(R.string.yesterday);
            }
            // Every other day of the current year, future days included, gets an abbreviated month
            // and a two-digit day with no year.
            format = "MMM dd";

        } else {
            // Across new year: yesterday may fall in last year.
            now.add(Calendar.DAY_OF_YEAR, -1);
            if (now.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == messageDate.get(Calendar.DAY_OF_YEAR)) {
                return ParentApplication.getInstance().getString(R.string.yesterday);
            }
            // Older and newer years also use MMM dd with no year, so a message from a past year
            // reads like one from this year.
            format = "MMM dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(date));
    }


    /**
     * month is zero-based as in Calendar, so 0 is January. The result is local midnight. The
     * Calendar is lenient, so a date of 32 in month 0 rolls over to the first of February.
     */
    public static Date getDate(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }


    /**
     * Reads the ddMMyyyy digits as a long, which drops a leading zero of the day. Each local day
     * gets its own id and all instants of that day share it. Ids do not sort by time, because the
     * day comes first.
     */
    public static long getDateAsHeaderId(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        return Long.parseLong(sdf.format(new Date(date)));
    }

    // Parses the date string as UTC: the parse reads it in the formatter's zone, so that zone's
    // offset in effect at that date is added back
    public static long parseDate(String dateString) {
        if (dateString != null) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(FORMATTER_DATE.parse(dateString).getTime());
                // At UTC+1, a string whose time is 10:00:00 parses to 09:00 UTC, and the added
                // hour brings it back to 10:00 UTC.
                return calendar.getTimeInMillis() + FORMATTER_DATE.getTimeZone().getOffset(calendar.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null input, an unparseable string or any other exception all yield 0, the epoch.
        return 0;
    }

    public static long incrementOneHour(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        // Adding to an hour field advances the instant by exactly 3,600,000 ms of elapsed time,
        // even across a daylight-saving change.
        cal.add(Calendar.HOUR, 1);
        return cal.getTimeInMillis();
    }
}
