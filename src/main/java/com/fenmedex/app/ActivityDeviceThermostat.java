package com.fenmedex.app;

import android.support.annotation.StringRes;

import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

/**
 * Type 11 thermostat: the KP1C3 screen and layout; the Sport model ("subtype" 1) names its modes
 * with SportMode.
 */
public class ActivityDeviceThermostat extends ActivityDeviceThermostatKP1C3 {

    public enum Model {
        Normal,
        Sport
    }

    public enum SportMode {
        Normal(0, R.string.text_mode_normal),
        Gradient(1, R.string.text_mode_gradient);

        private final int value;
        private final int nameId;

        SportMode(int value, @StringRes int nameId) {
            this.value = value;
            this.nameId = nameId;
        }

        public String getName() {
            return MyApplication.getApplication().getString(nameId);
        }

        public static SportMode fromValue(int value) {
            for (SportMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return Normal;
        }
    }

    private boolean isSport() {
        return status.optInt("subtype") == Model.Sport.ordinal();
    }

    @Override
    protected String getModeName(int mode) {
        return isSport() ? SportMode.fromValue(mode).getName() : super.getModeName(mode);
    }

    @Override
    protected int getModeCount() {
        return isSport() ? SportMode.values().length : super.getModeCount();
    }
}
