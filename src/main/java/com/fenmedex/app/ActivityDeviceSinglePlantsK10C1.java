package com.fenmedex.app;

import android.os.Bundle;
import android.view.View;

import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Single-plant grower K10C1 (type 35): temperature, humidity and mode, the power key and a mode key
 * that steps through the modes.
 */
public class ActivityDeviceSinglePlantsK10C1 extends ActivitySmartLight {

    public enum Mode {
        Auto(0, "自动模式"),
        Manual(1, "手动模式"),
        Timer(2, "定时模式"),
        Unknown(-1, "未知");

        private final int value;
        private final String label;

        Mode(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public static Mode fromValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return Unknown;
        }

        public String getLabel() {
            return label;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonMode.setVisibility(View.VISIBLE);
        buttonMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("mode", (status.optInt("mode") + 1) % Mode.Unknown.ordinal());
            }
        });
    }

    @Override
    String describe(JSONObject status) {
        String temp = status.has("temp_status")
                ? getString(R.string.text_transform_string_int_temperature,
                getString(R.string.label_status_temperature), status.optInt("temp_status")) : "";
        String hum = status.has("hum")
                ? getString(R.string.text_transform_string_int_humidity_rh,
                getString(R.string.label_status_humidity), status.optInt("hum")) : "";
        String mode = status.has("mode") ? Mode.fromValue(status.optInt("mode")).getLabel() : "";
        return getString(R.string.text_transform_string_string_string_null, temp, hum, mode).trim();
    }
}
