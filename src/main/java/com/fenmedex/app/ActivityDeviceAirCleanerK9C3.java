package com.fenmedex.app;

import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Fresh-air cleaner K9C3 (type 30): PM2.5 and indoor temperature, and the power key.
 */
public class ActivityDeviceAirCleanerK9C3 extends ActivitySmartLight {

    /**
     * The PM2.5 figure shown for a subtype 1 device, in μg/m³: the reading as the device reports it.
     */
    public static int convertPm25(int pm25) {
        return pm25;
    }

    @Override
    String describe(JSONObject status) {
        String pm25 = "";
        int value = status.optInt("pm25");
        if (value != 0) {
            pm25 = getString(R.string.text_transform_string_int_string_null, "PM2.5",
                    device.subtype == 1 ? convertPm25(value) : value, getString(R.string.text_unit_cubic_ug));
        }
        String temp = status.has("temp")
                ? getString(R.string.text_transform_string_int_string_null,
                getString(R.string.label_status_indoor_temperature), status.optInt("temp"),
                getString(R.string.text_unit_temperature)) : "";
        return getString(R.string.text_transform_string_string_null, pm25, temp).trim();
    }
}
