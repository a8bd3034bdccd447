package com.fenmedex.app;

import android.os.Bundle;

/**
 * A group's chart by hour (args "group_id", "groupShow"): the temperature chart's screen asking for
 * the group's statistics.
 */
public class FragmentDiscoveryChartHour extends FragmentThermostatShowTempHour {

    public static FragmentDiscoveryChartHour newInstance(Bundle args) {
        FragmentDiscoveryChartHour fragment = new FragmentDiscoveryChartHour();
        fragment.setArguments(args);
        return fragment;
    }
}
