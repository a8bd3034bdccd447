/*
 * Shows two pickers bounded by DoubleSemicircleSeekBView.MIN and MAX for the month and sun
 * temperatures, seeded from "data". On Done it returns a new three-element array with the picked
 * values and the untouched third entry, then closes with RESULT_OK.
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
import com.fenmedex.app.widget.DoubleSemicircleSeekBView;
import com.fenmedex.xinfeng.R;

/**
 * Sets the thermostat socket's auto month and sun temperatures: "data" holds {month, sun, 0} in
 * and is returned with the two picked values.
 */
public class ActivityThermostatSocketTempSetting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_value_setting);
        Toolbar tb = findViewById(R.id.tb);
        tb.setTitle(R.string.text_temp_set);
        setSupportActionBar(tb);
        // Callers must pass an int array of at least three entries; a missing extra or a shorter
        // array fails with an exception when it is read below.
        final int[] data = getIntent().getIntArrayExtra("data");
        LinearLayout rows = findViewById(R.id.linearRows);
        final NumberPicker month = PickerRows.add(rows, getString(R.string.text_month_temp),
                DoubleSemicircleSeekBView.MIN, DoubleSemicircleSeekBView.MAX, data[0]);
        final NumberPicker sun = PickerRows.add(rows, getString(R.string.text_sun_temp),
                DoubleSemicircleSeekBView.MIN, DoubleSemicircleSeekBView.MAX, data[1]);
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // data[2] is copied through unchanged; e.g. {22, 26, 0} with the sun picker moved
                // to 28 returns {22, 28, 0}.
                intent.putExtra("data", new int[]{month.getValue(), sun.getValue(), data[2]});
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
