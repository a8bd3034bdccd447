package com.fenmedex.app;

import android.os.Bundle;

/**
 * Energy chart by month: the temperature chart's screen asking for the device's energy (E_info_get).
 */
public class FragmentThermostatDataShowMonth extends FragmentThermostatShowTempMonth {

    public static FragmentThermostatDataShowMonth newInstance(Bundle args) {
        FragmentThermostatDataShowMonth fragment = new FragmentThermostatDataShowMonth();
        fragment.setArguments(ChartStats.energy(args));
        return fragment;
    }
}
