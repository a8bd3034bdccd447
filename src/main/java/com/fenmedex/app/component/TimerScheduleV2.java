/*
 * Holds one device timer in two forms: readable fields and the packed integer word exchanged with
 * the device. unpack decodes packed through DeviceStatusWord and ScheduleTime into active, onOff,
 * hour, minute and weekDays, and setActive writes the active flag back into packed. Edits to hour,
 * minute or weekDays are not re-encoded into packed.
 */
package com.fenmedex.app.component;

import com.fenmedex.app.util.DeviceStatusWord;
import com.fenmedex.app.util.ScheduleLabels;
import com.fenmedex.app.util.ScheduleTime;

public class TimerScheduleV2 {

    public boolean active;

    public boolean onOff;

    public int hour;

    public int minute;

    public boolean[] weekDays = new boolean[7];

    public int packed;

    public int extraFlags;

    public void unpack() {
        // A packed value of 0 is treated as an empty timer. The fields keep their current values,
        // which start as false, 0 and no weekdays.
        if (packed != 0) {
            final DeviceStatusWord dsw = new DeviceStatusWord(packed);
            final int packHour = dsw.getHour();
            final int packMinute = dsw.getMinute();
            final int weekMask = dsw.getMode();
            active = dsw.isPowerOn();
            onOff = dsw.isEnabled();
            final ScheduleTime st = new ScheduleTime(packHour, packMinute);
            hour = st.getHour();
            minute = st.getMinute();
            weekDays = st.decodeWeekMask(weekMask);
            com.orhanobut.logger.Logger.d("onSuccess setValues hour=" + hour + "\tminute=" + minute + "\tonOfOff=" + onOff + "\tweek=" + ScheduleLabels.formatShortWeekdays(weekDays));
        }
    }

    /**
     * Rebuilds packed from its current value with only the power-on bit changed.
     */
    public void setActive(boolean active) {
        this.active = active;
        DeviceStatusWord dsw = new DeviceStatusWord(packed);
        dsw.setPowerOn(active);
        packed = dsw.getRawValue();
    }


}
