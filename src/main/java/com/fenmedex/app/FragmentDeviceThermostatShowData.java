/*
 * Shows a thermostat's live power value and running total above a tab strip that swaps in hour,
 * day, month or year data views. initTabs reads the "device" argument, adds four tabs and selects
 * the first, and the tab listener then calls showTab, which puts the matching child fragment into
 * fragmentContainer. While resumed, pollTask calls fetchData every 5 seconds, and showSummary
 * writes each result into the two text views; onPause removes the task. device is set in initTabs
 * during onCreateView, so it is set before onResume starts polling.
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
import butterknife.Unbinder;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.ApiClient;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class FragmentDeviceThermostatShowData extends BaseFragment {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.textViewInstance)
    TextView textViewInstance;
    @BindView(R.id.textViewTotal)
    TextView textViewTotal;

    /**
     * Kept so onDestroyView can release the bound views; after that textViewInstance is null, and
     * showSummary skips any late result.
     */
    private Unbinder unbinder;
    private DeviceParcel device;
    private BaseFragment currentFragment = null;
    /**
     * One Bundle is reused for every tab switch and passed to each child's newInstance, with
     * "device" rewritten each time.
     */
    private Bundle fragmentArgs = new Bundle();
    private ApiClient apiClient = new ApiClient();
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


    public static FragmentDeviceThermostatShowData newInstance(Bundle args) {
        FragmentDeviceThermostatShowData fragment = new FragmentDeviceThermostatShowData();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_device_thermostat_data_show, container, false);
        unbinder = ButterKnife.bind(this, view);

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
        // Removing the task stops the chain, but a response already in flight can still reach
        // showSummary.
        handler.removeCallbacks(pollTask);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private void hideToolbar(){
        tb.setVisibility(View.GONE);
    }

    private void initTabs() {
        device = getArguments().getParcelable("device");
        // The listener is set before tabs are added, and the tabs are added unselected, so nothing
        // fires until tab 0 is selected explicitly.
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_hour_view), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_day_view), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_month_view), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.label_year_view), false);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // Selecting tab 0 calls onTabSelected, which calls showTab(0) and shows the hour view.
        if (tab != null) tab.select();
    }

    private void fetchData() {
        // Sends a "get" command with empty parameters; onFailed does nothing, so the last values
        // stay on screen.
        apiClient.send(device.sn, "get", new JSONObject(), CommonUtils.getCurrentMethodName(), new DeviceListener() {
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

    private void showSummary(JSONObject status) {
        if (textViewInstance == null) return;

        // A missing "key_P" shows as 0, formatted as an integer.
        int val = status.has("key_P") ? status.optInt("key_P") : 0;
        textViewInstance.setText(MyApplication.getApplication().getResources().getString(R.string.text_transform_int_null, val));

        // The integer "E_stats" is divided by 100.0f before the two-decimal format, so 1234 shows
        // as 12.34; a missing key reads as 0.
        val = status.optInt("E_stats");
        textViewTotal.setText(MyApplication.getApplication().getResources().getString(R.string.text_transform_float_two_null, val / 100.0f));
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
            // Tapping the selected tab again builds a fresh child fragment of the same kind.
            showTab(tab.getPosition());
        }
    };

    private void showTab(int position) {
        fragmentArgs.putParcelable("device", device);
        // Positions follow the order in which initTabs added the tabs; any other position keeps
        // the previous currentFragment.
        switch (position) {
            case 0:
                currentFragment = FragmentThermostatDataShowHour.newInstance(fragmentArgs);
                break;
            case 1:
                currentFragment = FragmentThermostatDataShowDay.newInstance(fragmentArgs);
                break;
            case 2:
                currentFragment = FragmentThermostatDataShowMonth.newInstance(fragmentArgs);
                break;
            case 3:
                currentFragment = FragmentThermostatDataShowYear.newInstance(fragmentArgs);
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
