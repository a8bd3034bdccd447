/*
 * Converts a schedule's hour and minute by the device's current UTC offset, and moves a seven-day
 * selection to match when the conversion crosses midnight. The constructor fixes the converted
 * clock time in a Calendar at once, while getDayShift and shiftDays work out the offset again on
 * each call.
 */
package com.fenmedex.app.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * getHour() and getMinute() are the time moved by the current UTC offset. Example: 22:30 at +8
 * gives 6:30 and a day shift of +1.
 */
public class ScheduleTime {

    private final int hour;
    private final int minute;
    private final Calendar calendar;

    public ScheduleTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        this.calendar = createCalendar();
    }

    private Calendar createCalendar() {

        Calendar cal = Calendar.getInstance();
        int offset = getTimezoneOffsetMinutes();
        cal.setTimeZone(TimeZone.getDefault());
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        // add rolls the hour and the date as needed: at -5:00 the offset is -300, so 2:00 reads
        // back as 21:00 on the previous day.
        cal.add(Calendar.MINUTE, offset);
        return cal;
    }

    private int getTimezoneOffsetMinutes() {

        TimeZone tz = TimeZone.getDefault();
        // +5:30 (19,800,000 ms) gives 330.
        return tz.getOffset(System.currentTimeMillis()) / 60 / 1000;
    }

    private int getDayShift() {

        int localMinutes = hour * 60 + minute + getTimezoneOffsetMinutes();
        // At +8, 22:30 gives 22*60+30+480 = 1830, which is at least 1440, so the shift is +1. At
        // -5, 2:00 gives 120-300 = -180, so the shift is -1.
        return localMinutes >= 24 * 60 ? 1 : (localMinutes < 0 ? -1 : 0);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public boolean[] shiftDays(boolean[] days) {

        boolean[] shifted = new boolean[7];
        if (getDayShift() == 0) {
            // With no shift, the caller's own array comes back, not a copy.
            return days;
        } else {
            if (getDayShift() == 1) {
                for (int i = 0; i < days.length; i++) {
                    // A +1 shift moves each selected day one index later; index 0 takes day 6
                    // because wrapIndex(-1, 7) = (-1 % 7) + 7 = 6.
                    shifted[i] = days[wrapIndex(i - 1, days.length)];
                }
            } else {
                for (int i = 0; i < days.length; i++) {
                    shifted[i] = days[(i + 1) % days.length];
                }
            }
        }

        return shifted;
    }

    private int wrapIndex(int dayShift, int length) {
        return dayShift >= 0 ? dayShift % length : (dayShift % length) + length;
    }

    public boolean[] decodeWeekMask(int weekMask) {

        boolean[] days = new boolean[7];
        for (int i = 0; i < days.length; i++) {

            // Bit i selects day i: mask 5 (bits 0 and 2) selects days 0 and 2, and a +1 shift then
            // turns them into days 1 and 3.
            if (((1 << i) & weekMask) != 0) {
                days[i] = true;
            }
        }

        return shiftDays(days);
    }
}
