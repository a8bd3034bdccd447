package com.fenmedex.app;

import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Plant air purifier K1C3 (type 36), of the K1C2 family: the K1C2 screen, which also reports the
 * temperature (temp_status) next to the air quality.
 */
public class ActivityDeviceAirCleanerK1C3 extends ActivityDeviceAirCleanerK1C2 {

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        if (status.has("temp_status")) {
            mTextView2.setText(getString(R.string.text_transform_string_int_temperature,
                    getString(R.string.label_status_temperature), status.optInt("temp_status")));
        }
    }
}
