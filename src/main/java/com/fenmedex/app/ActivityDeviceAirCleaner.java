package com.fenmedex.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Air cleaner (type 1): temperature and power, as the device list shows them, and the power key;
 * below them its PM2.5 charts (FragmentDeviceAirCleanerShowHour/Day/Week/Month) by tab.
 */
public class ActivityDeviceAirCleaner extends ActivitySmartLight {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewGroup) textStatus.getParent()).addView(getLayoutInflater().inflate(R.layout.view_air_cleaner_charts, null));
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Bundle args = new Bundle();
                args.putString("key", "PM25");
                args.putParcelable("device", device);
                Fragment[] charts = {FragmentDeviceAirCleanerShowHour.newInstance(args), FragmentDeviceAirCleanerShowDay.newInstance(args),
                        FragmentDeviceAirCleanerShowWeek.newInstance(args), FragmentDeviceAirCleanerShowMonth.newInstance(args)};
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, charts[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int label : new int[]{R.string.label_hour_view, R.string.label_day_view, R.string.label_week_view, R.string.label_month_view}) {
            tabs.addTab(tabs.newTab().setText(label));
        }
    }

    @Override
    String describe(JSONObject status) {
        String temp = status.has("temp")
                ? getString(R.string.text_transform_string_int_temperature,
                getString(R.string.label_status_temperature), status.optInt("temp", -1)) : "";
        String power = status.has("key_P")
                ? getString(R.string.text_transform_string_int_power,
                getString(R.string.label_status_power), status.optInt("key_P")) : "";
        return getString(R.string.text_transform_string_string_null, temp, power).trim();
    }
}
