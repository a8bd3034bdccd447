package com.fenmedex.app;

import android.os.Bundle;

/**
 * Energy chart by hour: the temperature chart's screen asking for the device's energy (E_info_get).
 */
public class FragmentThermostatDataShowHour extends FragmentThermostatShowTempHour {

    public static FragmentThermostatDataShowHour newInstance(Bundle args) {
        FragmentThermostatDataShowHour fragment = new FragmentThermostatDataShowHour();
        fragment.setArguments(ChartStats.energy(args));
        return fragment;
    }
}
