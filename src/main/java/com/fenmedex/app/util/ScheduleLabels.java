/*
 * Resolves weekday and group-number labels from app resources once, when the class loads. It turns
 * arrays of day flags (index 0 is Sunday, index 6 is Saturday) into space-separated label text.
 * The day formatters use special text when no day is set and when all seven are set. The labels
 * keep the locale that was active at first use.
 */
package com.fenmedex.app.util;

import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

public class ScheduleLabels {

    /**
     * The order must match the day-flag arrays: index 0 is Sunday and index 6 is Saturday.
     */
    public static final String[] fullWeekdayNames = {
            MyApplication.getApplication().getString(R.string.label_sunday_long),
            MyApplication.getApplication().getString(R.string.label_monday_long),
            MyApplication.getApplication().getString(R.string.label_tuesday_long),
            MyApplication.getApplication().getString(R.string.label_wednesday_long),
            MyApplication.getApplication().getString(R.string.label_thursday_long),
            MyApplication.getApplication().getString(R.string.label_friday_long),
            MyApplication.getApplication().getString(R.string.label_saturday_long)
    };

    public static final String[] weekdayNames = {
            MyApplication.getApplication().getString(R.string.label_sunday),
            MyApplication.getApplication().getString(R.string.label_monday),
            MyApplication.getApplication().getString(R.string.label_tuesday),
            MyApplication.getApplication().getString(R.string.label_wednesday),
            MyApplication.getApplication().getString(R.string.label_thursday),
            MyApplication.getApplication().getString(R.string.label_friday),
            MyApplication.getApplication().getString(R.string.label_saturday)
    };

    public static final String[] shortWeekdayNames = {
            MyApplication.getApplication().getString(R.string.label_sunday_short),
            MyApplication.getApplication().getString(R.string.label_monday_short),
            MyApplication.getApplication().getString(R.string.label_tuesday_short),
            MyApplication.getApplication().getString(R.string.label_wednesday_short),
            MyApplication.getApplication().getString(R.string.label_thursday_short),
            MyApplication.getApplication().getString(R.string.label_friday_short),
            MyApplication.getApplication().getString(R.string.label_saturday_short)
    };
    /**
     * These seven ordinal labels are indexed by groupTitle, so valid group indexes run from 0 to
     * 6.
     */
    private static final String[] groupNumberNames = {MyApplication.getApplication().getString(R.string.label_number_one), MyApplication.getApplication().getString(R.string.lable_number_two), MyApplication.getApplication().getString(R.string.lable_number_three),
            MyApplication.getApplication().getString(R.string.lable_number_four), MyApplication.getApplication().getString(R.string.lable_number_five), MyApplication.getApplication().getString(R.string.lable_number_six), MyApplication.getApplication().getString(R.string.lable_number_seven)};

    /**
     * A days array longer than seven throws ArrayIndexOutOfBoundsException. For example,
     * {false,true,false,true,false,false,false} gives weekdayNames[1] + " " + weekdayNames[3] + "
     * ", with a trailing space.
     */
    public static String formatWeekdays(boolean[] days) {

        int count = 0;
        String timerDaysText = "";
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                count++;
                timerDaysText += ScheduleLabels.weekdayNames[i];
                timerDaysText += " ";
            }
        }

        // No days set means a one-time timer. All seven set replaces the list with the every-day
        // label.
        if (count == 0) {
            timerDaysText = MyApplication.getApplication().getString(R.string.label_timer_only_once);
        } else if (count == 7) {
            timerDaysText = MyApplication.getApplication().getString(R.string.label_timer_every_day);
        }

        return timerDaysText;
    }

    /**
     * This matches formatWeekdays except that no days gives a single space instead of the once
     * label, so the result is never empty.
     */
    public static String formatWeekdaysOrBlank(boolean[] days) {

        int count = 0;
        String timerDaysText = "";
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                count++;
                timerDaysText += ScheduleLabels.weekdayNames[i];
                timerDaysText += " ";
            }
        }

        if (count == 0) {

            timerDaysText = " ";
        } else if (count == 7) {
            timerDaysText = MyApplication.getApplication().getString(R.string.label_timer_every_day);
        }

        return timerDaysText;
    }

    /**
     * This uses the same rules as formatWeekdays but builds the text from shortWeekdayNames.
     */
    public static String formatShortWeekdays(boolean[] days) {

        int count = 0;
        String text = "";
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                count++;
                text += ScheduleLabels.shortWeekdayNames[i];
                text += " ";
            }
        }

        if (count == 0) {
            text = MyApplication.getApplication().getString(R.string.label_timer_only_once);
        } else if (count == 7) {
            text = MyApplication.getApplication().getString(R.string.label_timer_every_day);
        }

        return text;
    }

    /**
     * For example, groupTitle(0) returns the settings-group label, a space and the first ordinal
     * label. An index of 7 throws.
     */
    public static String groupTitle(int groupIndex) {
        return MyApplication.getApplication().getString(R.string.text_Configuration_settings_group) + " " + groupNumberNames[groupIndex];
    }
}
