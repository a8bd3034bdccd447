package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.PickerRows;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the power limit (max_P, watts) of the device in "device", from the energy screen's menu.
 * The range is the alarm screen's highest power limit.
 */
public class ActivityDeviceThermostatSetPower extends DeviceControlActivity {

    private NumberPicker picker;
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_value_setting);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(R.string.text_max_power_limit);
        setSupportActionBar(toolbar2);
        picker = PickerRows.add((LinearLayout) findViewById(R.id.linearRows),
                getString(R.string.text_max_power_limit), 0, 3500, 0);
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject args = new JSONObject();
                try {
                    args.put("max_P", picker.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                sendWithFeedback(args);
                finish();
            }
        });
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        if (status.has("max_P") && !loaded) {
            loaded = true;
            picker.setValue(status.optInt("max_P"));
        }
    }
}
