package com.fenmedex.app;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * KP1C5 thermostat: the KP1C3 screen plus a key-lock button and a holiday (vacation) setting.
 */
public class ActivityDeviceThermostatKP1C5 extends ActivityDeviceThermostatKP1C3 {

    static final int REQUEST_HOLIDAY = 2;

    @BindView(R.id.buttonLock)
    Button mButtonLock;
    @BindView(R.id.buttonTempDate)
    Button mButtonTempDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_thermostat_kp1c5;
    }

    @OnClick(R.id.buttonLock)
    public void onButtonLockClicked() {
        send("is_key_lock", !status.optBoolean("is_key_lock"));
    }

    @OnClick(R.id.buttonTempDate)
    public void onButtonTempDateClicked() {
        Intent intent = new Intent(this, ActivityDeviceThermostatHolidayConfig.class);
        intent.putExtra("status", status.toString());
        startActivityForResult(intent, REQUEST_HOLIDAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HOLIDAY && resultCode == RESULT_OK && data != null) {
            try {
                setPendingStatus(new JSONObject(data.getStringExtra("setting")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
