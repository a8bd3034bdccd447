package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chart screens, opened as the device screens and the group list open them, against the cloud
 * stand-in's recorded samples: each period draws the average, maximum and minimum lines.
 */
public class ChartsTest extends AppTestCase {

    /**
     * The three line labels in the form drawn returns them, each followed by a comma.
     */
    private static final String TEMP = "平均温度,最高温度,最低温度,";
    private static final String ENERGY = "平均电量,最高电量,最低电量,";

    /**
     * The data last returned by drawn, kept between calls within one test; JUnit creates a new
     * instance for each test.
     */
    private LineData shown;

    /** Waits for the screen's chart to show new data; returns its legend labels (one per line per x label). */
    private String drawn(Activity activity) {
        LineData before = shown;
        waitFor(() -> {
            LineChart chart = find(activity.getWindow().getDecorView(), LineChart.class);
            // Compares by identity: an update that reuses the same LineData object would not
            // count, and after 10 s the previous data is checked instead.
            return chart != null && (shown = chart.getData()) != null && shown != before;
        });
        StringBuilder labels = new StringBuilder();
        for (ILineDataSet set : shown.getDataSets()) {
            // Each line must have a y value for every x label, empty periods included.
            assertEquals(shown.getXVals().size(), set.getYVals().size());
            labels.append(set.getLabel()).append(',');
        }
        return labels.toString();
    }

    private void eachTab(Activity activity, String labels) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            tabs.getTabAt(tab).select();
            assertEquals(labels, drawn(activity));
            assertTrue(shown.getXVals().size() > 0);
        }
    }

    private static void meterReads(String sn, int... readings) throws Exception {
        for (int reading : readings) {
            // Each reading is sent as a separate status update, one E_stats value at a time, in
            // the order given.
            CloudServer.setStatus(sn, new JSONObject().put("E_stats", reading));
        }
    }

    @Test
    public void temperatureChartsFromTheThermostatMenu() throws Exception {
        Activity thermostat = openRow(ActivityDeviceThermostat.class, "XF1100000001");
        shadowOf(thermostat).clickMenuItem(R.id.tempStatistics);
        Activity activity = launch(ActivityDeviceThermostatShowTemp.class, nextStarted(thermostat));
        eachTab(activity, TEMP);
        // the day: today has samples, yesterday none, a date picked from the calendar (today) again has
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Consumes the day tab's first drawing, so the wait after the yesterday button sees the
        // new data.
        drawn(activity);
        activity.findViewById(R.id.buttonYesterday).performClick();
        assertEquals(TEMP, drawn(activity));
        // Yesterday has no samples, so the lines are drawn with zero x labels.
        assertEquals(0, shown.getXVals().size());
        activity.findViewById(R.id.buttonSelectDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(TEMP, drawn(activity));
        assertTrue(shown.getXVals().size() > 0);
    }

    @Test
    public void energyChartsFromTheThermostatSocketMenu() throws Exception {
        // One reading of 4400 after the seed, so this year's largest step is the 79 checked at the
        // end.
        meterReads("XF2100000001", 4400);
        Activity socket = openRow(ActivityDeviceThermostatSocket.class, "XF2100000001");
        shadowOf(socket).clickMenuItem(R.id.tempStatistics);
        Activity activity = launch(ActivityDeviceThermostatShowTempAndData.class, nextStarted(socket));
        // The socket's chart opens on temperature, and radioDate switches it to energy.
        assertEquals(TEMP, drawn(activity));
        activity.findViewById(R.id.radioDate).performClick();
        assertEquals(ENERGY, drawn(activity));
        eachTab(activity, ENERGY);
        // this year's largest energy between two readings: 4400 - 4321
        assertEquals(79f, shown.getDataSets().get(1).getYVals().get(0).getVal(), 0.01);
    }

    @Test
    public void groupChartsFollowWhatTheGroupReports() throws Exception {
        // With readings 100 then 130, the group list shows 1.30, which the wait below relies on.
        meterReads("XF2900000001", 100, 130);
        ActivityAppDeviceCenter center = loggedInCenter();
        center.mNavigationView.getMenu().performIdentifierAction(R.id.nav_groups, 0);
        Activity groups = launch(ActivityAppDiscovery.class, nextStarted(center));
        ListView list = groups.findViewById(R.id.listDiscoveryMsg);
        waitFor(() -> texts(list).contains("1.30")); // once the list shows the group's energy
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity activity = launch(ActivityAppDiscoveryShowMessage.class, nextStarted(groups));
        // The four periods are each drawn in turn, and every one must replace the previous data.
        for (int radio : new int[]{R.id.radioHour, R.id.radioDay, R.id.radioMonth, R.id.radioYear}) {
            activity.findViewById(radio).performClick();
            assertEquals(ENERGY, drawn(activity));
            assertTrue(shown.getXVals().size() > 0);
        }
    }

    @Test
    public void airCleanerCharts() throws Exception {
        // A reading recorded before the screen asks for its charts.
        CloudServer.setStatus("XF0100000001", new JSONObject().put("pm25", 35));
        // The air cleaner's chart carries a single line, labelled PM2.5, instead of the average,
        // maximum and minimum set.
        eachTab(openRow(ActivityDeviceAirCleaner.class, "XF0100000001"), "PM2.5（ug/m³）,");
    }
}
