/*
 * Holds a name and a Unix timestamp in seconds and, after format runs, derives a month-day date, a
 * 24-hour time, a combined label and the weekday in the default time zone and locale.
 */
package com.fenmedex.app.component;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeLabel {
    private String name;
    private String date;
    private String hourMinute;
    private String fullTime;
    private long timestamp;
    private int weekday;

    public String getDate() {
        return date;
    }

    public int getWeekday() {
        return weekday;
    }

    public String getHourMinute() {
        return hourMinute;
    }

    public String getFullTime() {
        return fullTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long newTimestamp) {
        timestamp = newTimestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Must be called after setTimestamp, since the getters return what it fills in. Example: a
     * timestamp of 90 seconds becomes 90000 ms, and its time of day formats as 00:01 in UTC.
     */
    public void format() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The no-break space keeps date and time on one line when the label wraps.
        SimpleDateFormat fullTimeFormat = new SimpleDateFormat("MM/dd\u00A0HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        cal.setTimeInMillis(timestamp * 1000L);
        Date d = cal.getTime();
        date = dateFormat.format(d);
        hourMinute = hourMinuteFormat.format(d);
        fullTime = fullTimeFormat.format(d);
        // Calendar numbering, from 1 for Sunday to 7 for Saturday.
        weekday = cal.get(Calendar.DAY_OF_WEEK);
    }
}
