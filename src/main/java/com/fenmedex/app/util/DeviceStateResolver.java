/*
 * Turns a device status JSON into a state code: -1 for empty or unmatched input, 0 when "offline"
 * is true, else 1 or 2 from the first key that can decide. Keys are tried in a fixed order
 * (boolean k_close, boolean k_c, numeric k_close, then the three switch flags), and the first that
 * decides returns at once.
 */
package com.fenmedex.app.util;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStateResolver {
    public static int resolveState(@NonNull JSONObject jsonObject) {
        int deviceState = -1;
        if (jsonObject.length() == 0) {
            return deviceState;
        }

        if (jsonObject.optBoolean("offline")) {
            return 0;
        }

        try {
            // getBoolean throws when the key is missing or not a boolean, so a numeric k_close is
            // logged here and falls through to the later checks.
            if (!jsonObject.getBoolean("k_close")) {
                return 1;
            }
            // k_close=true表示关闭
            return 2;
        } catch (JSONException e) {
            com.orhanobut.logger.Logger.d(e.getLocalizedMessage());
        }

        try {
            if (!jsonObject.getBoolean("k_c")) {
                return 1;
            }
            // k_c=true表示关闭
            return 2;
        } catch (JSONException e) {
            com.orhanobut.logger.Logger.d(e.getLocalizedMessage());
        }


        // A missing k_close reads as -1, which neither range matches.
        int k_close = jsonObject.optInt("k_close", -1);

        // 0-6表示开启，7表示关闭
        if (k_close >= 0 && k_close <= 6) {
            return 1;
        } else if (k_close == 7) {
            return 2;
        }

        if (jsonObject.has("switch1") && jsonObject.has("switch2") && jsonObject.has("switch3")) {
            boolean switch1 = jsonObject.optBoolean("switch1");
            boolean switch2 = jsonObject.optBoolean("switch2");
            boolean switch3 = jsonObject.optBoolean("switch3");

            if (switch1 || switch2 || switch3) {
                return 1;
            } else {
                return 2;
            }
        }

        return deviceState;
    }
}
