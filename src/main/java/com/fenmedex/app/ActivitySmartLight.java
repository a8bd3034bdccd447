package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.DeviceStateResolver;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Smart light (type 12): the device list shows only its on/off state, so the screen shows that
 * state and has the power key. The other plain device screens build on it.
 */
public class ActivitySmartLight extends DeviceControlActivity {

    TextView textStatus;
    Button buttonPower;
    Button buttonMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_plain);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.nickname);
        setSupportActionBar(toolbar2);
        textStatus = findViewById(R.id.textStatus);
        buttonPower = findViewById(R.id.buttonPower);
        buttonMode = findViewById(R.id.buttonMode);
        buttonPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // k_close=true means off, so this asks for the opposite of the shown state.
                send("k_close", DeviceStateResolver.resolveState(status) == 1);
            }
        });
    }


    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        int state = DeviceStateResolver.resolveState(status);
        buttonPower.setSelected(state == 1);
        String text = state == 1 ? getString(R.string.label_status_on)
                : state == 2 ? getString(R.string.label_status_off) : "";
        textStatus.setText(getString(R.string.text_transform_string_string_null, text, describe(status)).trim());
    }

    /**
     * The status keys shown after the on/off state; the screens of other types override it.
     */
    String describe(JSONObject status) {
        return "";
    }
}
