package com.fenmedex.app;

import android.support.annotation.StringRes;

import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * KP1C8 thermostat: the KP1C3 screen whose target layout has the id targetTemp and which also has
 * a heating/cooling "work_mode".
 */
public class ActivityDeviceThermostatKP1C8 extends ActivityDeviceThermostatKP1C3 {

    public enum WorkMode {
        Heat(0, R.string.text_hot),
        Cool(1, R.string.text_refrigeration);

        private final int value;
        private final int nameId;

        WorkMode(int value, @StringRes int nameId) {
            this.value = value;
            this.nameId = nameId;
        }

        public String getName() {
            return MyApplication.getApplication().getString(nameId);
        }

        public static WorkMode fromValue(int value) {
            for (WorkMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return Heat;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_thermostat_kp1c8;
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        mTextNextTime.setText(WorkMode.fromValue(status.optInt("work_mode")).getName());
    }
}
