package com.fenmedex.app;

import android.os.Bundle;

/**
 * Energy chart by day: the temperature chart's screen asking for the device's energy (E_info_get).
 */
public class FragmentThermostatDataShowDay extends FragmentThermostatShowTempDay {

    public static FragmentThermostatDataShowDay newInstance(Bundle args) {
        FragmentThermostatDataShowDay fragment = new FragmentThermostatDataShowDay();
        fragment.setArguments(ChartStats.energy(args));
        return fragment;
    }
}
