package com.fenmedex.app;

import android.os.Bundle;

/**
 * A group's chart by month (args "group_id", "groupShow"): the temperature chart's screen asking for
 * the group's statistics.
 */
public class FragmentDiscoveryChartMonth extends FragmentThermostatShowTempMonth {

    public static FragmentDiscoveryChartMonth newInstance(Bundle args) {
        FragmentDiscoveryChartMonth fragment = new FragmentDiscoveryChartMonth();
        fragment.setArguments(args);
        return fragment;
    }
}
