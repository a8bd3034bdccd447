/*
 * Builds a one-line status text for a device from its status JSON. The state comes from
 * DeviceStateResolver. Pieces for temperature, set temperature, power, energy or current, humidity
 * and voltage are each built only when their key is present, and stay empty otherwise. The "type"
 * value then chooses which pieces go into which format string. Only states 1 and 2 yield text.
 */
package com.fenmedex.app.util;

import android.content.Context;

import com.fenmedex.app.ActivityDeviceThermostatK5C2;
import com.fenmedex.app.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class DeviceStatusFormatter {
    /**
     * Application context, so the formatter holds no Activity and can outlive one.
     */
    private final Context context;

    public DeviceStatusFormatter() {
        this.context = MyApplication.getApplication().getApplicationContext();
    }

    public String formatStatus(JSONObject jsonObject) {
        int deviceState = DeviceStateResolver.resolveState(jsonObject);
        // A missing type reads as 0 and takes the final default branch.
        int deviceType = jsonObject.optInt("type");

        String energyOrCurrentSummary = "";
        if (jsonObject.has("E_stats")) {
            // E_stats is in hundredths, so 1234 shows as 12.34; this piece appears only in the
            // default branch's on text.
            energyOrCurrentSummary = this.context.getString(R.string.text_transform_string_float_two_electricity, this.context.getString(R.string.label_electricity), (jsonObject.optInt("E_stats")
                    * 1.0f) / 100.0f);
        }

        String powerSummary = "";
        // Power is used only by type 6 and the default branch.
        if (jsonObject.has("key_P")) {
            powerSummary = this.context.getString(R.string.text_transform_string_colon_int_power, this.context.getString(R.string.label_status_power), jsonObject.optInt("key_P"));
        }

        String temperatureSummary = "";
        // Only the first present key in this chain is used: sw, then temp, temp_cur, temp_o,
        // k_t_c; sw is shown with one decimal and k_t_c under the water-temperature label.
        if (jsonObject.has("sw")) {
            temperatureSummary = this.context.getString(R.string.text_transform_string_colon_float_one_temperature, this.context.getString(R.string.label_status_temperature), jsonObject.optDouble("sw"));
        } else if (jsonObject.has("temp")) {
            temperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_temperature), jsonObject.optInt("temp"));
        } else if (jsonObject.has("temp_cur")) {
            // optInt yields -1 only for a stored -1 or a value that is not a number, and then the
            // one-decimal format is used; a numeric 23.6 takes the other branch and shows 23.
            if (jsonObject.optInt("temp_cur", -1) == -1) {
                temperatureSummary = this.context.getString(R.string.text_transform_string_colon_float_one_temperature, this.context.getString(R.string.label_status_temperature), jsonObject.optDouble("temp_cur"));
            } else {
                temperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_temperature), jsonObject.optInt("temp_cur"));
            }
        } else if (jsonObject.has("temp_o")) {
            temperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_temperature), jsonObject.optInt("temp_o"));
        } else if (jsonObject.has("k_t_c")) {
            temperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_water_temperature), jsonObject.optInt("k_t_c"));
        }

        String targetTemperatureSummary = "";
        // The same first-present rule picks the set temperature: k_t_s, temp_status, temp_set,
        // conf_M, var_set.
        if (jsonObject.has("k_t_s")) {
            targetTemperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_set_temperature), jsonObject.optInt("k_t_s"));
        } else if (jsonObject.has("temp_status")) {
            targetTemperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_set_temperature), jsonObject.optInt("temp_status"));
        } else if (jsonObject.has("temp_set")) {
            targetTemperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_set_temperature), jsonObject.optInt("temp_set"));
        } else if (jsonObject.has("conf_M")) {
            targetTemperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_set_temperature), jsonObject.optInt("conf_M"));
        } else if (jsonObject.has("var_set")) {
            targetTemperatureSummary = this.context.getString(R.string.text_transform_string_colon_int_temperature, this.context.getString(R.string.label_status_set_temperature), jsonObject.optInt("var_set"));
        }

        String humiditySummary = "";
        // Humidity appears only in the default branch's on text.
        if (jsonObject.has("hum"))
            humiditySummary = this.context.getString(R.string.text_transform_string_colon_int_percent, this.context.getString(R.string.label_status_humidity), jsonObject.optInt("hum"));

        String voltageSummary = "";
        // Voltage is used only by type 6 below.
        if (jsonObject.has("key_V"))
            voltageSummary = this.context.getString(R.string.text_transform_string_colon_int_voltage, this.context.getString(R.string.lable_status_voltage), jsonObject.optInt("key_V"));

        // key_I replaces any E_stats text in energyOrCurrentSummary, so the current wins when both keys are
        // present. 250 is shown as 2.50.
        if (jsonObject.has("key_I")) {
            energyOrCurrentSummary = this.context.getString(R.string.text_transform_string_colon_float_two_current, this.context.getString(R.string.Electric), jsonObject.optInt("key_I") / 100.0f);
        }

        String modeSummary = "";
        // Only type 4 reads powerLevel, and only values 1 to 3 give a mode text; others leave it
        // empty.
        if (deviceType == 4) {
            if (jsonObject.has("k_power")) {
                int powerLevel = jsonObject.optInt("k_power");
                if (powerLevel == 1) {
                    modeSummary = this.context.getString(R.string.label_status_low);
                } else if (powerLevel == 2) {
                    modeSummary = this.context.getString(R.string.label_status_middle);
                } else if (powerLevel == 3) {
                    modeSummary = this.context.getString(R.string.lable_status_high);
                }
            }

            if (deviceState == 1) {
                // trim() drops any whitespace at the ends of the formatted text.
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, modeSummary).trim();
            } else if (deviceState == 2) {
                // When off, the off label takes the mode's place in the third slot.
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, this.context.getString(R.string.label_status_off)).trim();
            }
        } else if (deviceType == 8) {
            // Types 8 and 9 show a single label per state, with no readings.
            if (deviceState == 1) {
                return this.context.getString(R.string.label_status_socket_on);
            } else if (deviceState == 2) {
                return this.context.getString(R.string.label_status_off);
            }
        } else if (deviceType == 9) {
            if (deviceState == 1) {
                return this.context.getString(R.string.label_status_socket_on);
            } else if (deviceState == 2) {
                return this.context.getString(R.string.label_status_off);
            }
        } else if (deviceType == 13) {
            // A mode value that is present but not numeric reads as -1 before it goes to
            // fromValue.
            if (jsonObject.has("mode")) {
                int mode = jsonObject.optInt("mode", -1);
                modeSummary = ActivityDeviceThermostatK5C2.Mode.fromValue(mode).getName();
            }

            if (deviceState == 1) {
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, modeSummary).trim();
            } else if (deviceState == 2) {
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, this.context.getString(R.string.label_status_off)).trim();
            }
        } else if (deviceType == 21) {
            if (deviceState == 1) {
                // Type 21 leaves the third slot empty when on.
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, "").trim();
            } else if (deviceState == 2) {
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, this.context.getString(R.string.label_status_off)).trim();
            }
        } else if (deviceType == 6) {
            // Type 6 shows voltage and power: when on, power sits in the third slot with the
            // middle empty; when off, power moves to the middle so the off label can take the
            // third.
            if (deviceState == 1) {
                return this.context.getString(R.string.text_transform_string_string_string_null, voltageSummary, "", powerSummary).trim();
            } else if (deviceState == 2) {
                return this.context.getString(R.string.text_transform_string_string_string_null, voltageSummary, powerSummary, this.context.getString(R.string.label_status_off)).trim();
            }
        } else if (deviceType == 25) {
            // A missing subtype reads as 0 and then matches whichever Model constant has ordinal
            // 0.
            int subtype = jsonObject.optInt("subtype");

            String modeText = "";
            if (jsonObject.has("mode")) {
                int mode = jsonObject.optInt("mode");

                // modeText starts as the K5C6 mode's name, and the subtype checks below may
                // replace it.
                ActivityDeviceThermostatK5C6.Mode modeK5C6 = ActivityDeviceThermostatK5C6.Mode.fromValue(mode);

                modeText = modeK5C6.getName();

                // Subtype is compared with enum ordinals, so Model must be declared in the
                // order of the device's subtype numbers.
                if (subtype == ActivityDeviceThermostatK5C6.Model.FloorHeating2.ordinal()) {
                    // For the FloorHeating2 subtype the floor-heating text replaces the mode name,
                    // whatever the mode is.
                    modeText = this.context.getString(R.string.text_floor_heating);
                }
                if (subtype == ActivityDeviceThermostatK5C6.Model.AHU.ordinal() && mode == 1) {
                    // For AHU the hot text replaces the name only when mode is 1; other modes keep
                    // the enum name.
                    modeText = this.context.getString(R.string.text_hot);
                }
            }

            if (deviceState == 1) {
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, modeText).trim();
            } else if (deviceState == 2) {
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, this.context.getString(R.string.label_status_off)).trim();
            }
        } else {
            if (deviceState == 1) {
                // The default branch shows five pieces when on: temperature, set temperature,
                // power, energy or current, and humidity; voltage is left out.
                return this.context.getString(R.string.text_transform_string_string_string_string_string_null, temperatureSummary, targetTemperatureSummary, powerSummary, energyOrCurrentSummary, humiditySummary).trim();
            } else if (deviceState == 2) {
                // When off it shows only the two temperatures and the off label.
                return this.context.getString(R.string.text_transform_string_string_string_null, temperatureSummary, targetTemperatureSummary, this.context.getString(R.string.label_status_off)).trim();
            }
        }

        // Reached whenever the state is neither 1 nor 2, such as -1 for empty or unmatched input
        // and 0 for offline.
        return "";
    }

}
