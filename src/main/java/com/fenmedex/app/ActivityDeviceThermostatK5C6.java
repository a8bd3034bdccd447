package com.fenmedex.app;

import com.fenmedex.xinfeng.R;

/**
 * K5C6 thermostat: the K5C4 screen; its "subtype" is a Model, declared in the device's subtype
 * order. FloorHeating2 always shows floor heating, and AHU shows mode 1 as heating.
 */
public class ActivityDeviceThermostatK5C6 extends ActivityDeviceThermostatK5C4 {

    public enum Model {
        FloorHeating,
        FloorHeating2,
        AHU
    }

    @Override
    protected String getModeName(int mode) {
        int subtype = status.optInt("subtype");
        if (subtype == Model.FloorHeating2.ordinal()) {
            return getString(R.string.text_floor_heating);
        }
        if (subtype == Model.AHU.ordinal() && mode == 1) {
            return getString(R.string.text_hot);
        }
        return super.getModeName(mode);
    }
}
