/*
 * Binds the month-chart fragment's chart field to the view with id chart, failing if that view is
 * missing or is not a LineChart. unbind clears the field and the held fragment, and calling it
 * again does nothing.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.xinfeng.R;

public class FragmentDeviceAirCleanerShowMonth_ViewBinding implements Unbinder {

    private FragmentDeviceAirCleanerShowMonth target;

    @UiThread
    public FragmentDeviceAirCleanerShowMonth_ViewBinding(FragmentDeviceAirCleanerShowMonth target, View source) {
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
