package com.fenmedex.app;

import android.os.Bundle;

/**
 * A group's chart by day (args "group_id", "groupShow"): the temperature chart's screen asking for
 * the group's statistics.
 */
public class FragmentDiscoveryChartDay extends FragmentThermostatShowTempDay {

    public static FragmentDiscoveryChartDay newInstance(Bundle args) {
        FragmentDiscoveryChartDay fragment = new FragmentDiscoveryChartDay();
        fragment.setArguments(args);
        return fragment;
    }
}
