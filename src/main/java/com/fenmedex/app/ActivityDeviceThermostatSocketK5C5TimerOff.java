package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.PickerRows;
import com.fenmedex.xinfeng.R;

/**
 * K5C5 timer off: "value" packs the hours until switching off (low byte) and the temperature held
 * until then (second byte, as the device list reads it); the picked pair is returned packed the
 * same way.
 */
public class ActivityDeviceThermostatSocketK5C5TimerOff extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_value_setting);
        Toolbar tb = findViewById(R.id.tb);
        tb.setTitle(R.string.title_timer_off);
        setSupportActionBar(tb);
        int value = getIntent().getIntExtra("value", 0);
        LinearLayout rows = findViewById(R.id.linearRows);
        final NumberPicker hours = PickerRows.add(rows, getString(R.string.text_hour2), 0, 24, value & 0xff);
        final NumberPicker temp = PickerRows.add(rows, getString(R.string.label_status_set_temperature), 0, 50,
                value >> 8 & 0xff);
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("value", temp.getValue() << 8 | hours.getValue()));
                finish();
            }
        });
    }
}
