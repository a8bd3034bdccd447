package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenmedex.app.component.ThermostatActivity;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * K9C2 air-quality thermostat, and the screen of K9C4/K9C5: current PM2.5 "var_cur" (low 16 bits),
 * target "var_set" (packed, see unpackValue), power "k_close", power draw "key_P". The menu opens
 * the outdoor sensor setting.
 */
public class ActivityDeviceThermostatK9C2 extends ThermostatActivity {

    static final int MIN_TARGET = 10;
    static final int MAX_TARGET = 300;

    TextView textCurrent;
    TextView textTarget;
    Button buttonPower;

    /**
     * var_set holds the target in its low 16 bits and a second value in its high 16 bits.
     */
    public static int[] unpackValue(int value) {
        return new int[]{value & 0xffff, (value >> 16) & 0xffff};
    }

    public static int packValue(int[] values) {
        return (values[1] << 16) | (values[0] & 0xffff);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_k9c2);
        textCurrent = findViewById(R.id.textCurrent);
        textTarget = findViewById(R.id.textTarget);
        buttonPower = findViewById(R.id.buttonPower);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
        buttonPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("k_close", isPowerOn());
            }
        });
        textTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTarget();
            }
        });
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        buttonPower.setSelected(isPowerOn());
        textCurrent.setText(getString(R.string.text_transform_string_int_string_null, "PM2.5",
                status.optInt("var_cur") & 0xffff, getString(R.string.text_unit_cubic_ug)));
        textTarget.setText(getString(R.string.text_transform_string_int_string_null,
                getString(R.string.text_target), unpackValue(status.optInt("var_set"))[0],
                getString(R.string.text_unit_cubic_ug)));
    }

    private void pickTarget() {
        final int[] values = unpackValue(status.optInt("var_set"));
        pickTargetTemp(this, MIN_TARGET, MAX_TARGET, values[0], R.string.text_target, new OnTempPickedListener() {
            @Override
            public void onTempPicked(int temp) {
                values[0] = temp;
                send("var_set", packValue(values));
            }
        });
    }

    /**
     * The setting screens read the device from "dev", with the last status in its extraJson; as
     * device screens they also read its "sn".
     */
    protected Intent settingIntent(Class<?> screen) {
        device.extraJson = status.toString();
        Intent intent = new Intent(this, screen);
        intent.putExtra("dev", device);
        intent.putExtra("device", device);
        intent.putExtra("sn", device.sn);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_thermostat_k9c2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sensorOut) {
            startActivity(settingIntent(ActivityDeviceK9C2SensorOutSn.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
