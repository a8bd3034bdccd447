package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.xinfeng.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

/**
 * The chart screens against the cloud stand-in's recorded samples: each period tab draws the
 * average, maximum and minimum lines over the period's x labels.
 */
public class ChartsTest extends AppTestCase {

    private static final DeviceParcel THERMOSTAT = new DeviceParcel("XF1100000001", "", 11, 0, "");

    /** Waits for the chart under the root to hold data, and returns its legend labels. */
    private static String drawn(Activity activity) {
        LineChart[] chart = new LineChart[1];
        waitFor(() -> (chart[0] = findChart(activity.getWindow().getDecorView())) != null && chart[0].getData() != null);
        StringBuilder labels = new StringBuilder();
        for (ILineDataSet set : chart[0].getData().getDataSets()) {
            assertEquals(chart[0].getData().getXVals().size(), set.getYVals().size());
            labels.append(set.getLabel()).append(',');
        }
        assertTrue(chart[0].getData().getXVals().size() > 0);
        return labels.toString();
    }

    private static LineChart findChart(View view) {
        if (view instanceof LineChart) {
            return (LineChart) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                LineChart chart = findChart(((android.view.ViewGroup) view).getChildAt(i));
                if (chart != null) {
                    return chart;
                }
            }
        }
        return null;
    }

    @Test
    public void temperatureChartsByHourDayMonthYear() {
        Activity activity = launch(ActivityDeviceThermostatShowTemp.class,
                new Intent().putExtra("device", THERMOSTAT));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals("平均温度,最高温度,最低温度,", drawn(activity));
        }
    }

    @Test
    public void energyChartsFromTheCombinedScreen() {
        Activity activity = launch(ActivityDeviceThermostatShowTempAndData.class,
                new Intent().putExtra("device", THERMOSTAT).putExtra("initView", 1));
        assertEquals("平均电量,最高电量,最低电量,", drawn(activity));
    }

    @Test
    public void groupChartsFollowWhatTheGroupReports() {
        Activity activity = launch(ActivityAppDiscoveryShowMessage.class, new Intent().putExtra("group_id", 1)
                .putExtra("group_name", "Living room").putExtra("groupShow", new int[]{1, 0, 2}));
        assertEquals("平均电量,最高电量,最低电量,", drawn(activity));
        activity.findViewById(R.id.radioYear).performClick();
        assertEquals("平均电量,最高电量,最低电量,", drawn(activity));
    }
}
