package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.PickerRows;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * K5C5 background settings, open while the socket is off: the values of bg_data (from the status
 * in "args", else the device's config; entry 2 is the highest temperature the main screen lets the
 * user pick). Done sends the edited bg_data to the device in "device".
 */
public class ActivityDeviceThermostatSocketK5C5BackgroundMode extends DeviceControlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_value_setting);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
        JSONArray data = null;
        try {
            String argsText = getIntent().getStringExtra("args");
            if (argsText != null) {
                data = new JSONObject(argsText).optJSONArray("bg_data");
            }
            if (data == null) {
                data = new JSONObject(device.extraJson).optJSONArray("bg_data");
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        final int count = data == null ? 0 : data.length();
        LinearLayout rows = findViewById(R.id.linearRows);
        final NumberPicker[] pickers = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            pickers[i] = PickerRows.add(rows, String.valueOf(i + 1), 0, 99, data.optInt(i));
        }
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray result = PickerRows.values(pickers);
                JSONObject args = new JSONObject();
                try {
                    args.put("bg_data", result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                sendWithFeedback(args);
                finish();
            }
        });
    }
}
