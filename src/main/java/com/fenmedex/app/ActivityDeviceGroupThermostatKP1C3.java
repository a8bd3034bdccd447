package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.api.FailureToastListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.ThermostatActivity;
import com.fenmedex.app.util.GroupConfigApi;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controls a group of KP1C3 thermostats (extras "group_id", "group_name"): the group's control info
 * (group_conf control_info_get) is shown, and power "k_close", "mode" and target "temp_status" are
 * set for the whole group with control_info_set. KD5P1 and KD5P5 groups use the same screen.
 */
public class ActivityDeviceGroupThermostatKP1C3 extends BaseActivity {

    private final GroupConfigApi api = new GroupConfigApi();
    private int groupId;
    private JSONObject info = new JSONObject();

    TextView textMode;
    TextView textTargetTemp;
    Button buttonPower;

    private final DeviceListener infoListener = new FailureToastListener(this) {
        @Override
        public void onResult(JSONObject json) {
            JSONObject reply = json.optJSONObject("info");
            if (reply != null) {
                info = reply;
            }
            showInfo();
        }
    };

    private final DeviceListener setListener = new FailureToastListener(this) {
        @Override
        public void onResult(JSONObject json) {
            api.getControlInfo(groupId, infoListener);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_thermostat);
        Intent intent = getIntent();
        groupId = intent.getIntExtra("group_id", -1);
        toolbar = findViewById(R.id.tb);
        toolbar.setTitle(intent.getStringExtra("group_name"));
        setSupportActionBar(toolbar);
        textMode = findViewById(R.id.textMode);
        textTargetTemp = findViewById(R.id.textTargetTemp);
        buttonPower = findViewById(R.id.buttonPower);
        buttonPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set("k_close", !info.optBoolean("k_close", true) );
            }
        });
        findViewById(R.id.buttonMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set("mode", (info.optInt("mode") + 1) % ThermostatActivity.Mode.values().length);
            }
        });
        findViewById(R.id.layoutTargetTemp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTargetTemp();
            }
        });
        api.getControlInfo(groupId, infoListener);
    }

    @Override
    protected void onDestroy() {
        api.cancelAll();
        super.onDestroy();
    }

    private void showInfo() {
        buttonPower.setSelected(!info.optBoolean("k_close", true));
        textMode.setText(ThermostatActivity.Mode.fromValue(info.optInt("mode")).getName());
        textTargetTemp.setText(getString(R.string.text_transform_int_temperature, info.optInt("temp_status")));
    }

    private void set(String key, Object value) {
        JSONObject control = new JSONObject();
        try {
            control.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        api.setControlInfo(groupId, control, setListener);
    }

    private void pickTargetTemp() {
        ThermostatActivity.pickTargetTemp(this, info.optInt("temp_status", 20), new ThermostatActivity.OnTempPickedListener() {
            @Override
            public void onTempPicked(int temp) {
                set("temp_status", temp);
            }
        });
    }
}
