/*
 * Shows a thermostat's minimum, maximum and average temperature above a tab strip that swaps in
 * hour, day, month or year temperature views. initTabs reads the "device" argument, adds four tabs
 * and selects the first, and the tab listener then calls showTab, which puts the matching child
 * fragment into fragmentContainer. While resumed, pollTask calls fetchData every 5 seconds, and
 * showSummary writes the returned min and max and their integer average; onPause removes the task.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.util.ApiClient;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class FragmentDeviceThermostatShowTemp extends BaseFragment {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.textAverageTemp)
    TextView textAverageTemp;
    @BindView(R.id.textMinTemp)
    TextView textMinTemp;
    @BindView(R.id.textMaxTemp)
    TextView textMaxTemp;

    /**
     * Read from the "device" argument in initTabs; fetchData reads device.sn on every poll, so the
     * argument must be present.
     */
    private DeviceParcel device;
    private BaseFragment currentFragment = null;
    /**
     * One Bundle is reused for every tab switch and passed to each child's newInstance.
     */
    private Bundle fragmentArgs = new Bundle();
    private ApiClient serverRequest = new ApiClient();
    private Handler handler = new Handler();
    /**
     * The task reschedules itself after each fetch, so a request goes out every 5000 ms whether or
     * not the previous one has answered.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            fetchData();
            handler.postDelayed(this, 5000);
        }
    };

    public static FragmentDeviceThermostatShowTemp newInstance(Bundle args) {
        FragmentDeviceThermostatShowTemp fragment = new FragmentDeviceThermostatShowTemp();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_device_thermostat_show_temp, container, false);
        // Fields must be bound before hideToolbar and initTabs use them.
        ButterKnife.bind(this, view);

        hideToolbar();
        initTabs();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // post runs the first fetch right away rather than after 5 seconds.
        handler.post(pollTask);
    }

    @Override
    public void onPause() {
        // Removing the task stops the chain; a response already in flight can still arrive.
        handler.removeCallbacks(pollTask);
        super.onPause();
    }

    private void hideToolbar() {
        tb.setVisibility(View.GONE);
    }

    private void fetchData() {
        // Sends a "get" command with empty parameters; onFailed does nothing, so the last values
        // stay on screen.
        serverRequest.send(device.sn, "get", new JSONObject(), CommonUtils.getCurrentMethodName(), new DeviceListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onResult(JSONObject result) {
                showSummary(result);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void showSummary(JSONObject value) {

        int min, max;

        // min holds the minimum. A missing key reads as 0.
        min = value.optInt("temp_min");
        // A missing "temp_max" also reads as 0.
        max = value.optInt("temp_max");

        textMinTemp.setText(String.valueOf(min));
        textMaxTemp.setText(String.valueOf(max));
        // Integer division truncates toward zero: min 18 and max 25 show 21; min -3 and max 0 show
        // -1.
        textAverageTemp.setText(String.valueOf((min + max) / 2));
    }

    private void initTabs() {
        device = getArguments().getParcelable("device");
        // The listener is set before tabs are added, and the tabs are added unselected, so nothing
        // fires until tab 0 is selected.
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_hour_view), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_day_view), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_month_view), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_year_view), false);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // Selecting tab 0 calls onTabSelected, which calls showTab(0) and shows the hourly
        // temperature view.
        if (tab != null) tab.select();
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            showTab(tab.getPosition());
        }
    };

    private void showTab(int position) {
        fragmentArgs.putParcelable("device", device);
        // Positions follow the tab order; any other position keeps the previous currentFragment.
        switch (position) {
            case 0:
                currentFragment = FragmentThermostatShowTempHour.newInstance(fragmentArgs);
                break;
            case 1:
                currentFragment = FragmentThermostatShowTempDay.newInstance(fragmentArgs);
                break;
            case 2:
                currentFragment = FragmentThermostatShowTempMonth.newInstance(fragmentArgs);
                break;
            case 3:
                currentFragment = FragmentThermostatShowTempYear.newInstance(fragmentArgs);
                break;
            default:
                break;
        }
        // replace removes whatever child is in fragmentContainer; the commit runs asynchronously.
        if (currentFragment != null)
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, currentFragment)
                    .commit();
    }
}
