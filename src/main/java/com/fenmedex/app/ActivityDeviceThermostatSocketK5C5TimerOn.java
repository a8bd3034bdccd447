/*
 * Shows a single 0–24 hour picker seeded from the int extra "value", which is 0 when absent. On
 * Done it returns the picked hours under "value" with RESULT_OK and closes; leaving any other way
 * sets no result.
 */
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
 * K5C5 timer on: "value" is the number of hours after which the socket switches on; the picked
 * hours are returned under the same key.
 */
public class ActivityDeviceThermostatSocketK5C5TimerOn extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_value_setting);
        Toolbar tb = findViewById(R.id.tb);
        tb.setTitle(R.string.title_timer_on);
        setSupportActionBar(tb);
        LinearLayout rows = findViewById(R.id.linearRows);
        final NumberPicker hours = PickerRows.add(rows, getString(R.string.text_hour2), 0, 24,
                getIntent().getIntExtra("value", 0));
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the hour count is returned, unlike the timer-off screen, which packs a
                // temperature into the second byte.
                setResult(RESULT_OK, new Intent().putExtra("value", hours.getValue()));
                finish();
            }
        });
    }
}
