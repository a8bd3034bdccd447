package com.fenmedex.app;

import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Air cleaner (type 1): temperature and power, as the device list shows them, and the power key.
 */
public class ActivityDeviceAirCleaner extends ActivitySmartLight {

    @Override
    String describe(JSONObject status) {
        String temp = status.has("temp")
                ? getString(R.string.text_transform_string_int_temperature,
                getString(R.string.label_status_temperature), status.optInt("temp", -1)) : "";
        String power = status.has("key_P")
                ? getString(R.string.text_transform_string_int_power,
                getString(R.string.label_status_power), status.optInt("key_P")) : "";
        return getString(R.string.text_transform_string_string_null, temp, power).trim();
    }
}
