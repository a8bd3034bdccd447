/*
 * Shows live temperature readings for one thermostat and hosts four history tabs (hour, day,
 * month, year). onCreate binds the views and installs the tab listener before initTabs adds and
 * selects a tab, so the selection itself calls showFragment. onResume starts a loop on the handler
 * that calls requestTemperatures every 5 seconds, and onPause removes it. Each reply writes max,
 * min and average into the text views. The loadingShown flag lets the loading dialog appear only
 * for the first request after each resume.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.util.ApiClient;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class ActivityDeviceThermostatShowTemp extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.textAverageTemp)
    TextView textAverageTemp;
    @BindView(R.id.textViewInstanceDliver)
    View textViewInstanceDliver;
    @BindView(R.id.textMinTemp)
    TextView textMinTemp;
    @BindView(R.id.textMaxTemp)
    TextView textMaxTemp;
    /**
     * Created in initTabs, which runs from onCreate before any onResume can post to it.
     * refreshRunnable reschedules itself here until onPause clears the queue.
     */
    private Handler handler;
    private ApiClient apiRequester;
    /**
     * Set true in onResume and false after the dialog is shown or on pause, so later polls in the
     * same resumed period do not show the dialog again.
     */
    private boolean loadingShown = true;
    private DeviceParcel device;

    /**
     * The first run comes from onResume's post, so each resume polls at once and then every 5000
     * ms. Each run queues the next run after it has sent its request.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestTemperatures();
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_show_temp);
        ButterKnife.bind(this);

        // Must come before initTabs, or tab.select() there would not reach showFragment and no
        // fragment would be shown at start.
        setupTabListener();
        initTabs(savedInstanceState);
        setupToolbar();
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setSupportActionBar(tb);
    }

    private void setupTabListener() {
        mTabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    private void initTabs(Bundle savedInstanceState) {

        // The "device" extra is required, because requestTemperatures reads device.sn on every
        // poll.
        device = (DeviceParcel) getIntent().getParcelableExtra("device");

        apiRequester = new ApiClient();

        // Tabs are added unselected so the later select() is a real change and fires
        // onTabSelected. Their order (0 hour to 3 year) must match the cases in showFragment.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_hour_view), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_day_view), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_month_view), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_year_view), false);

        int defaultSelection = 0;

        // Restores the index written by onSaveInstanceState. A fresh start uses tab 0.
        if (savedInstanceState != null) {
            defaultSelection = savedInstanceState.getInt("position", defaultSelection);
        }


        // The null check skips selection when the saved index has no tab.
        TabLayout.Tab tab = mTabLayout.getTabAt(defaultSelection);
        if (tab != null) {
            tab.select();
        }

        handler = new Handler();
    }

    private void requestTemperatures() {

        // Sends a "get" command with an empty JSON body, addressed by the device serial. The
        // listener opens the loading dialog on connect, closes it on disconnect, updates the views
        // on a result and toasts the error text on failure.
        apiRequester.send(device.sn, "get", new JSONObject(), CommonUtils.getCurrentMethodName(), new DeviceListener() {
            @Override
            public void onConnected() {
                showLoadingDialog();
            }

            @Override
            public void onDisconnected() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onResult(JSONObject result) {
                updateTemperatures(result);
            }

            @Override
            public void onFailed(ApiException error) {
                ToastUtil.show(activity, error.getLocalizedMessage());
            }
        });
    }

    private void showLoadingDialog() {
        if (loadingShown) {
            LoadingDialog.show(activity);
            loadingShown = false;
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateTemperatures(JSONObject result) {

        // The power value is read so a maintainer can see its log line.
        int power;
        // A reply without key_P counts as 0 power.
        if (result.has("key_P")) {
            power = result.optInt("key_P");
            com.orhanobut.logger.Logger.d("success: this is success to instantValue=" + power);
        } else {
            com.orhanobut.logger.Logger.d("success: this is error to instantValue");
            power = 0;
        }
        colorForPower(power);

        // optInt yields 0 when a key is absent, so a reply without these keys shows 0 for max and
        // min.
        int temp_max = result.optInt("temp_max");
        int temp_min = result.optInt("temp_min");

        textMaxTemp.setText(String.valueOf(temp_max));
        textMinTemp.setText(String.valueOf(temp_min));
        // Divides by 2.0 so the average keeps its half. For example, max 25 and min 20 display as
        // 22.5, not 22.
        textAverageTemp.setText(String.valueOf((temp_max + temp_min) / 2.0));

        result.optInt("E_stats");
    }

    /**
     * Picks one of four colors by power band: below 1000, below 2000, below 4000, and 4000 or
     * more. For example, 1500 falls in the second band and 4000 falls in the last.
     */
    private int colorForPower(int power) {
        int color;

        if (power < 1000) {
            color = Color.parseColor("#baffffff");
        } else if (power < 2000) {
            color = Color.parseColor("#baffff66");
        } else if (power < 4000) {
            color = Color.parseColor("#baff9933");
        } else {
            color = Color.parseColor("#baff3333");
        }

        return color;
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadingShown = false;
        // Passing null removes every pending post on this handler, including the queued
        // refreshRunnable, so no polls run while paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingShown = true;
        handler.post(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever requests apiRequester still holds once the activity is gone.
        apiRequester.cancelAll();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under "position" for initTabs to read when the activity is recreated.
        int position = mTabLayout.getSelectedTabPosition();
        savedInstanceState.putInt("position", position);
    }

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Reselecting a tab also rebuilds its fragment, so tapping the current tab reloads that
        // view.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            showFragment(tab.getPosition());
        }
    };

    /**
     * Builds a new fragment for the tab index and passes it the same device parcel. It replaces
     * whatever fragmentContainer held. An index outside 0..3 leaves the container unchanged.
     */
    private void showFragment(int position) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = FragmentThermostatShowTempHour.newInstance(args);
                break;
            case 1:
                fragment = FragmentThermostatShowTempDay.newInstance(args);
                break;
            case 2:
                fragment = FragmentThermostatShowTempMonth.newInstance(args);
                break;
            case 3:
                fragment = FragmentThermostatShowTempYear.newInstance(args);
                break;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        }
    }

}
