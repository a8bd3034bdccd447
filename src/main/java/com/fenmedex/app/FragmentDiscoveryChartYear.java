package com.fenmedex.app;

import android.os.Bundle;

/**
 * A group's chart by year (args "group_id", "groupShow"): the temperature chart's screen asking for
 * the group's statistics.
 */
public class FragmentDiscoveryChartYear extends FragmentThermostatShowTempYear {

    public static FragmentDiscoveryChartYear newInstance(Bundle args) {
        FragmentDiscoveryChartYear fragment = new FragmentDiscoveryChartYear();
        fragment.setArguments(args);
        return fragment;
    }
}
