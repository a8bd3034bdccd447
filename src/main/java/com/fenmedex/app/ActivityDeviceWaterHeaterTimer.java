/*
 * Shows two 24-hour time pickers, each with a checkbox saying whether that timer is set, seeded
 * from the "start" and "end" extras. OK writes both back, storing unchecked ones as the no-timer
 * value, and closes with RESULT_OK.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.xinfeng.R;

/**
 * Picks the water heater's on and off times. The "start" and "end" extras are minutes after
 * midnight, 0xFFFF meaning no timer; the same extras come back with RESULT_OK.
 */
public class ActivityDeviceWaterHeaterTimer extends BaseActivity {

    /**
     * Also the default when an extra is absent, so a missing time shows as unchecked.
     */
    private final int noTimeValue = 0xFFFF;

    private CheckBox checkStart;
    private CheckBox checkEnd;
    private TimePicker timeStart;
    private TimePicker timeEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_water_heater_timer);
        toolbar = findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        checkStart = findViewById(R.id.checkStart);
        checkEnd = findViewById(R.id.checkEnd);
        timeStart = findViewById(R.id.timeStart);
        timeEnd = findViewById(R.id.timeEnd);
        showTime(checkStart, timeStart, getIntent().getIntExtra("start", noTimeValue));
        showTime(checkEnd, timeEnd, getIntent().getIntExtra("end", noTimeValue));

        ((Button) findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("start", readTime(checkStart, timeStart));
                data.putExtra("end", readTime(checkEnd, timeEnd));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void showTime(CheckBox check, TimePicker picker, int minutes) {
        picker.setIs24HourView(true);
        // When the box is unchecked the picker keeps its own current time, so checking the box
        // later starts from that time.
        check.setChecked(minutes != noTimeValue);
        if (minutes != noTimeValue) {
            // Hours wrap at 24, so 1439 shows 23:59 and 1500 shows 01:00.
            picker.setHour(minutes / 60 % 24);
            picker.setMinute(minutes % 60);
        }
    }

    private int readTime(CheckBox check, TimePicker picker) {
        // Returns minutes after midnight, e.g. 07:30 gives 450; the picker value is ignored when
        // the box is unchecked.
        return check.isChecked() ? picker.getHour() * 60 + picker.getMinute() : noTimeValue;
    }
}
