/*
 * Binds FragmentDeviceAirCleanerShowWeek's chart field to the view with id chart, failing with an
 * exception if it is missing or not a LineChart; unbind clears the field and the target, so later
 * calls do nothing.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.xinfeng.R;

public class FragmentDeviceAirCleanerShowWeek_ViewBinding implements Unbinder {

    private FragmentDeviceAirCleanerShowWeek target;

    @UiThread
    public FragmentDeviceAirCleanerShowWeek_ViewBinding(FragmentDeviceAirCleanerShowWeek target, View source) {
        this.target = target;

        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.mChart = null;
            target = null;
        }
    }

}
