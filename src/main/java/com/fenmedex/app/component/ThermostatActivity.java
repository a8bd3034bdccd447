/*
 * Drives a thermostat through the status object and the send and setPendingStatus calls it
 * inherits from DeviceControlActivity. Each of the three buttons reads the current status and
 * sends the next value: power sends its current on-state as "k_close", and mode and fan each step
 * to the next number, wrapping to 0 after the last. The smart schedule goes to a separate screen
 * as JSON text in the "args" extra and comes back the same way under REQUEST_SMART. The target
 * temperature is chosen in a NumberPicker dialog, and a listener receives the value; the static
 * overloads let other screens reuse that dialog.
 */
package com.fenmedex.app.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenmedex.app.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Control screen of a thermostat: the names of its "mode" and fan level "f_l", its power
 * "k_close" (true is off), the keys that send them, its target temperature and smart schedule.
 */
public class ThermostatActivity extends DeviceControlActivity {

    /**
     * MIN_TEMP and MAX_TEMP are the default picker range; a starting value outside them is clamped
     * before the dialog shows it.
     */
    public static final int MIN_TEMP = 5;
    public static final int MAX_TEMP = 35;
    /**
     * onActivityResult matches this code to tell the smart config result apart from other results.
     */
    protected static final int REQUEST_SMART = 1;

    /**
     * Called only from the dialog's OK button, so dismissing the dialog sends nothing.
     */
    public interface OnTempPickedListener {
        void onTempPicked(int temp);
    }

    /**
     * value is the integer the device uses in "mode", and nameId is the label resource.
     */
    public enum Mode {
        Constant(0, R.string.mode_constant_temperature),
        Smart(1, R.string.mode_smart),
        Vacation(2, R.string.mode_vacation);

        private final int value;
        private final int nameId;

        Mode(int value, @StringRes int nameId) {
            this.value = value;
            this.nameId = nameId;
        }

        /**
         * Resolves the label through the application returned by MyApplication.getApplication(),
         * so no activity is needed.
         */
        public String getName() {
            return MyApplication.getApplication().getString(nameId);
        }

        /**
         * An unknown value (such as -1 for a missing mode) gives Constant.
         */
        public static Mode fromValue(int value) {
            // Linear scan over the three constants, matching on the device value rather than the
            // ordinal.
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return Constant;
        }
    }

    /**
     * The values 0 to 2 are the numbers the device uses in "f_l".
     */
    public enum FanLevel {
        Low(0, R.string.label_status_low),
        Middle(1, R.string.label_status_middle),
        High(2, R.string.lable_status_high);

        private final int value;
        private final int nameId;

        FanLevel(int value, @StringRes int nameId) {
            this.value = value;
            this.nameId = nameId;
        }

        public String getName() {
            return MyApplication.getApplication().getString(nameId);
        }

        /**
         * An unknown value, such as 5, falls through the loop and gives Low.
         */
        public static FanLevel fromValue(int value) {
            for (FanLevel level : values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return Low;
        }
    }

    /**
     * A status without "k_close" defaults to true, which means off, so the screen shows power off
     * until the device reports the key.
     */
    protected boolean isPowerOn() {
        return !status.optBoolean("k_close", true);
    }

    protected int getModeCount() {
        return Mode.values().length;
    }

    @OnClick(R.id.buttonPower)
    public void onButtonPowerClicked() {
        // Sending the current on-state toggles the power: when on, k_close is false and true is
        // sent to turn it off; when off, false is sent to turn it on.
        send("k_close", isPowerOn());
    }

    @OnClick(R.id.buttonMode)
    public void onButtonModeClicked() {
        // For example, Vacation (2) gives (2 + 1) % 3 = 0, which is Constant. A missing "mode"
        // reads as 0, so the first press sends 1. getModeCount can be overridden to shorten the
        // cycle.
        send("mode", (status.optInt("mode") + 1) % getModeCount());
    }

    @OnClick(R.id.buttonFan)
    public void onButtonFanClicked() {
        // The same wrap applies to the fan: High (2) gives (2 + 1) % 3 = 0, which is Low.
        send("f_l", (status.optInt("f_l") + 1) % FanLevel.values().length);
    }

    /**
     * Opens the five-period smart temperatures "smart_cfg"; onActivityResult sends the edited ones.
     */
    protected void openSmartConfig() {
        Intent intent = new Intent(this, ActivityDeviceThermostatSmartConfig.class);
        // When "smart_cfg" is absent or is not an array, "[]" is passed, so the config screen
        // always receives JSON array text.
        intent.putExtra("args", status.optJSONArray("smart_cfg") == null ? "[]"
                : status.optJSONArray("smart_cfg").toString());
        startActivityForResult(intent, REQUEST_SMART);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the parent still handles results with other request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SMART && resultCode == RESULT_OK && data != null) {
            try {
                JSONObject patch = new JSONObject();
                // Returned text that is not a JSON array throws JSONException, which is caught
                // below, and no patch is applied.
                patch.put("smart_cfg", new JSONArray(data.getStringExtra("args")));
                // The patch holds only "smart_cfg" and goes to setPendingStatus rather than to
                // send.
                setPendingStatus(patch);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the actual temperature "sw", the humidity "hum" (its row only when the status has it)
     * and the target "temp_status".
     */
    protected void showReadings(JSONObject status, TextView actualTemp, View humidityRow, TextView humidity,
                                TextView targetTemp) {
        // A missing "sw" shows as 0.
        actualTemp.setText(getString(R.string.text_transform_float_one_temperature, status.optDouble("sw", 0)));
        // GONE removes the humidity row from the layout entirely. The humidity text is still set
        // below, as 0 when the key is missing.
        humidityRow.setVisibility(status.has("hum") ? View.VISIBLE : View.GONE);
        humidity.setText(getString(R.string.text_transform_int_percent, status.optInt("hum")));
        targetTemp.setText(getString(R.string.text_transform_int_temperature, status.optInt("temp_status")));
    }

    /**
     * Picks the target "temp_status" and sends it.
     */
    protected void pickTargetTemp() {
        // When the status has no "temp_status", the picker starts at 20.
        pickTargetTemp(this, status.optInt("temp_status", 20), new OnTempPickedListener() {
            @Override
            public void onTempPicked(int temp) {
                send("temp_status", temp);
            }
        });
    }

    public static void pickTargetTemp(Context context, int value, final OnTempPickedListener listener) {
        // Uses the default range of 5 to 35 and the set-temperature title.
        pickTargetTemp(context, MIN_TEMP, MAX_TEMP, value, R.string.label_status_set_temperature, listener);
    }

    /**
     * Shows a picker from min to max at value (held within them) under the title; OK hands the
     * picked value to the listener.
     */
    public static void pickTargetTemp(Context context, int min, int max, int value, @StringRes int title,
                                      final OnTempPickedListener listener) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // For example, a value of 40 in the range 5 to 35 gives min(35, 40) = 35, then max(5, 35)
        // = 35.
        picker.setValue(Math.max(min, Math.min(max, value)));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker is read when OK is clicked, so the listener gets the value
                        // the user scrolled to.
                        listener.onTempPicked(picker.getValue());
                    }
                })
                .show();
    }
}
