package com.fenmedex.app;

import android.os.Bundle;

/**
 * Energy chart by year: the temperature chart's screen asking for the device's energy (E_info_get).
 */
public class FragmentThermostatDataShowYear extends FragmentThermostatShowTempYear {

    public static FragmentThermostatDataShowYear newInstance(Bundle args) {
        FragmentThermostatDataShowYear fragment = new FragmentThermostatDataShowYear();
        fragment.setArguments(ChartStats.energy(args));
        return fragment;
    }
}
