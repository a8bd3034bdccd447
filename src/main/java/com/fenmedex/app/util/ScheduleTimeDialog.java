/*
 * Shows a dialog with a 24-hour time picker for editing a start and an end time, each held as
 * {hour, minute, second} bytes. The constructor keeps the caller's own arrays, so picker changes
 * are written straight into them before OK and even if the dialog is cancelled; OK hands the same
 * arrays to TimeRangeListener. The radio group picks which array the picker edits, and switching
 * it reloads the picker from that array. An hour or minute of -1 counts as unset, and the picker
 * then shows the current time.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.fenmedex.xinfeng.R;

import java.util.Calendar;

public class ScheduleTimeDialog {

    /**
     * Hour and minute currently loaded into the picker; it starts as 0:00 and is written only from
     * the chosen array or the clock.
     */
    private byte[] selectedTime = new byte[2];
    private byte[] startTime = new byte[3];
    private byte[] endTime = new byte[3];
    private boolean showRadio = false;
    private Context context;
    private LinearLayout dialogView;
    private TimeRangeListener listener;

    private RadioGroup radioGroup;
    private TimePicker timePicker;


    public ScheduleTimeDialog(Context context, byte[] start, byte[] end, int type) {
        this.context = context;
        this.startTime = start;
        this.endTime = end;

        //显示radioButton
        if (type == 2) {
            // Only type 2 shows the radio group; otherwise it is hidden but still decides which
            // array is edited.
            showRadio = true;
        } else {
            showRadio = false;
        }
    }

    private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            // With no button checked the ID is -1, no case matches and the change is not stored.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.radioStart:
                    startTime[0] = (byte) hourOfDay;
                    startTime[1] = (byte) minute;
                    // Seconds are always reset to 0.
                    startTime[2] = 0;
                    break;
                case R.id.radioEnd:
                    endTime[0] = (byte) hourOfDay;
                    endTime[1] = (byte) minute;
                    endTime[2] = 0;
                    break;
            }

        }
    };

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.radioStart:
                    selectedTime[0] = startTime[0];
                    selectedTime[1] = startTime[1];
                    break;
                case R.id.radioEnd:
                    selectedTime[0] = endTime[0];
                    selectedTime[1] = endTime[1];
                    break;
            }

            // -1 in either field means unset, so the picker starts at the current time.
            if (selectedTime[0] == -1 || selectedTime[1] == -1) {
                Calendar now = Calendar.getInstance();
                selectedTime[0] = (byte) now.get(Calendar.HOUR_OF_DAY);
                selectedTime[1] = (byte) now.get(Calendar.MINUTE);
            }

            // setHour and setMinute exist from API 23; older releases use the deprecated
            // setCurrentHour and setCurrentMinute.
            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.setHour(selectedTime[0]);
                timePicker.setMinute(selectedTime[1]);
            } else {
                timePicker.setCurrentHour((int) selectedTime[0]);
                timePicker.setCurrentMinute((int) selectedTime[1]);
            }
        }
    };

    private DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (listener != null) {
                listener.onConfirm(startTime, endTime);
            }
        }
    };


    public void setListener(TimeRangeListener listener) {
        this.listener = listener;
    }

    /**
     * radioGroup and timePicker exist only after inflateViews, which builds a fresh view on each
     * show, so every later step depends on it running first.
     */
    public void show() {
        // inflater view by xml file
        inflateViews();

        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(timeChangedListener);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        // visibility
        if (showRadio) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.INVISIBLE);
        }

        // The button the layout checks at first decides whether start or end is loaded; if none is
        // checked, selectedTime keeps its last value.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioStart:
                selectedTime[0] = startTime[0];
                selectedTime[1] = startTime[1];
                break;
            case R.id.radioEnd:
                selectedTime[0] = endTime[0];
                selectedTime[1] = endTime[1];
                break;
        }

        if (selectedTime[0] == -1 || selectedTime[1] == -1) {
            Calendar now = Calendar.getInstance();
            selectedTime[0] = (byte) now.get(Calendar.HOUR_OF_DAY);
            selectedTime[1] = (byte) now.get(Calendar.MINUTE);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(selectedTime[0]);
            timePicker.setMinute(selectedTime[1]);
        } else {
            timePicker.setCurrentHour((int) selectedTime[0]);
            timePicker.setCurrentMinute((int) selectedTime[1]);
        }

        //dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setPositiveButton(context.getString(R.string.button_ok), okClickListener);
        // Cancel has no listener and only closes the dialog, leaving any edits already written
        // into the arrays.
        builder.setNegativeButton(context.getString(R.string.button_cancel), null);
        builder.show();
    }

    private void inflateViews() {
        // The layout's root must be a LinearLayout for this cast to succeed.
        dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_app_color_lamp_time_picker, null);

        radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        timePicker = (TimePicker) dialogView.findViewById(R.id.timeStart);
    }

    public interface TimeRangeListener {
        void onConfirm(byte[] startTime, byte[] endTime);
    }

}
