/*
 * Converts a local hour and minute to UTC and moves a set of weekdays when that conversion crosses
 * midnight. The constructor builds the UTC calendar once. getHour, getMinute and getMinutesOfDay
 * read from it, and shiftWeekdays and toWeekdayBitmask use the day shift it implies.
 */
package com.fenmedex.app.util;

import java.util.Calendar;
import java.util.TimeZone;

public class UtcScheduleConverter {
    private int hour;
    private int minute;

    private Calendar utcCalendar;

    public UtcScheduleConverter(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        this.utcCalendar = createUtcCalendar();
    }

    private Calendar createUtcCalendar() {
        Calendar calendar = Calendar.getInstance();

        final int utcOffsetMinutes = getUtcOffsetMinutes();

        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        // Example: local 01:30 at +08:00 sets the UTC fields to 01:30, then subtracting 480
        // minutes gives 17:30 on the previous day.
        calendar.add(Calendar.MINUTE, -utcOffsetMinutes);

        return calendar;
    }

    private int getUtcOffsetMinutes() {
        // Whole offset taken right now in minutes, including DST; +5:30 counts as 330.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
    }

    private int getDayShift() {
        // Adding the offset back shows the day change: 17:30 is 1050, plus 480 is 1530, which is
        // at least 1440, so +1.
        int minutes = getMinutesOfDay() + getUtcOffsetMinutes();
        if (minutes >= 24 * 60) {
            return +1;
        } else if (minutes < 0) {
            return -1;
        }
        return 0;
    }

    public int getMinutesOfDay() {
        return getHour() * 60 + getMinute();
    }

    public int getHour() {
        return utcCalendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return utcCalendar.get(Calendar.MINUTE);
    }

    public boolean[] shiftWeekdays(boolean[] weekdays) {
        boolean[] newDays = new boolean[7];

        if (getDayShift() != 0) {
            if (getDayShift() == -1) {
                for (int i = 0; i < weekdays.length; i++) {
                    newDays[i] = weekdays[wrapIndex(i - 1, weekdays.length)];
                }
                return newDays;
            } else {
                for (int i = 0; i < weekdays.length; i++) {
                    // For +1, UTC day i takes local day i+1, so local index 2 at 01:30 lands on
                    // UTC index 1.
                    newDays[i] = weekdays[(i + 1) % weekdays.length];
                }
                return newDays;
            }
        }

        // Without a shift the input array itself is returned.
        return weekdays;
    }

    public int toWeekdayBitmask(boolean[] days) {
        int mask = 0;

        boolean[] shifted = shiftWeekdays(days);

        for (int i = 0; i < shifted.length; i++) {
            if (shifted[i]) {
                // Bit i is set for each selected day i, so days 0 and 2 give 5.
                mask |= 1 << i;
            }
        }

        return mask;
    }

    private int wrapIndex(int i, int max) {
        return i >= 0 ? i % max : i % max + max;
    }

}
