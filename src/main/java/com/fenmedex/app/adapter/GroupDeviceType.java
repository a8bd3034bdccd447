/*
 * Maps device-group type codes to a group icon and the group control screen. fromTypeId scans
 * values() and falls back to Unknown, which keeps the base help icon and null Intent. The codes
 * 47, 29 and 46 equal those of DeviceType's ThermostatKP1C3, ThermostatKD5P1 and ThermostatKD5P5.
 * The enums are separate, so the same number resolves in each.
 */
package com.fenmedex.app.adapter;

import android.content.Intent;
import android.support.annotation.DrawableRes;

import com.fenmedex.app.ActivityDeviceGroupThermostatKD5P1;
import com.fenmedex.app.ActivityDeviceGroupThermostatKD5P5;
import com.fenmedex.app.ActivityDeviceGroupThermostatKP1C3;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

/**
 * Unlike DeviceType, this enum has no getTitle, so group labels must come from elsewhere.
 */
public enum GroupDeviceType {
    Unknown(-1) {
    },
    GroupThermostatKP1C3(47) {
        @Override
        public int getIcon() {
            return R.drawable.group_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceGroupThermostatKP1C3.class);
        }
    },

    GroupThermostatKD5P1(29) {
        @Override
        public int getIcon() {
            return R.drawable.group_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceGroupThermostatKD5P1.class);
        }

    },
    GroupThermostatKD5P5(46) {
        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat_kd5p5_blue;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceGroupThermostatKD5P5.class);
        }

    },
    ;

    /**
     * 设备码
     */
    private int typeId;

    GroupDeviceType(int typeId) {
        this.typeId = typeId;
    }

    @DrawableRes
    public int getIcon() {
        return R.drawable.ic_help_70dp;
    }

    public Intent getIntent() {
        return null;
    }

    /**
     * Uses the same first-match scan as DeviceType.fromTypeId. Any code other than 47, 29 and 46
     * yields Unknown, including device codes such as 1.
     */
    public static GroupDeviceType fromTypeId(int typeId) {
        for (GroupDeviceType type : GroupDeviceType.values()) {
            if (type.typeId == typeId) return type;
        }
        return Unknown;
    }
}
