/*
 * Shows live totals for one device group and a chart fragment whose time range is picked with a
 * radio group. readIntent reads the group id, name and the groupShow flags. When groupShow[2] is
 * zero it hides the message layout and never polls. Otherwise it shows the chart for the checked
 * button, fetches the stats at once and schedules refreshRunnable on handler, which reposts itself
 * every 10 seconds. onPause removes the callback and nulls handler, and onResume starts polling
 * again after 5 seconds, so handler being non-null also marks that polling is running.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAppDiscoveryShowMessage extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.textTotalPower)
    TextView mTextTotalPower;
    @BindView(R.id.textTotalElectricity)
    TextView mTextTotalElectricity;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;

    /**
     * Non-null only while a refresh is scheduled; onResume tests it for null to avoid queuing a
     * second polling loop.
     */
    private Handler handler;

    /**
     * Stays -1 when the intent carries no "group_id" extra, and that value is sent to the stats
     * request and the chart fragments.
     */
    private int groupId = -1;
    private String groupName;
    /**
     * Replaced by the intent's array in readIntent; index 2 decides whether live totals are shown,
     * and the whole array is passed on to every chart fragment.
     */
    private int[] groupShow = new int[3];
    private CloudApi dataLoader = new CloudApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_discovery_show_message);
        ButterKnife.bind(this);
        initRadioGroup();
        // Runs before initToolbar because the toolbar title comes from the groupName read here.
        readIntent();
        initToolbar();

    }

    /**
     * 按钮监听
     */
    private void initRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 读取intent
     */
    private void readIntent() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("group_id", -1);
        groupName = intent.getStringExtra("group_name");
        groupShow = intent.getIntArrayExtra("groupShow");

        // A zero flag hides the totals layout and leaves handler null, so neither onCreate nor
        // onResume ever starts polling for this group.
        if (groupShow[2] == 0) {
            findViewById(R.id.linearShowMsg).setVisibility(View.GONE);
        } else {
            findViewById(R.id.showNone).setVisibility(View.GONE);
            // The first chart comes from whichever button is checked in the layout, because the
            // change listener does not fire for the initial state.
            showChartFragment(mRadioGroup.getCheckedRadioButtonId());
            handler = new Handler();
            // Fetches once right away so the totals are filled before the first 10-second repeat
            // at the next line.
            requestData();
            handler.postDelayed(refreshRunnable, 10000);
        }

    }

    // Reloads the totals every 10 seconds
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestData();
            // Reposting itself keeps the loop going until onPause removes it with removeCallbacks.
            handler.postDelayed(this, 10000);
        }
    };

    /**
     * 获取具体的值
     */
    private void requestData() {
        // The stats call takes an array of group ids; a one-element array asks only for this
        // group.
        Integer ids[] = {groupId};
        dataLoader.getGroupInstancesStats(ids, dataCallback);
    }

    private void initToolbar() {
        UiUtils.setStatusBarColor(this, 0);
        assert tb != null;
        tb.setTitle(groupName);
        setSupportActionBar(tb);
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            showChartFragment(checkedId);
        }
    };

    /**
     * Only onResult acts; a failed or dropped request is ignored, so the last totals stay on
     * screen until a later poll succeeds.
     */
    DeviceListener dataCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject result) {

            updateTotals(result);
        }

        @Override
        public void onFailed(ApiException e) {
        }
    };

    /**
     * Reads the first entry of the "rtn" array; a missing or empty array, a null entry or an
     * absent key leaves the current text unchanged.
     */
    private void updateTotals(JSONObject result) {

        JSONArray array = result.optJSONArray("rtn");
        if (array != null && array.length() != 0) {
            final JSONObject item = array.optJSONObject(0);
            if (item != null) {
                if (item.has("key_P_all")) {
                    mTextTotalPower.setText(getString(R.string.text_transform_int_null, item.optInt("key_P_all")));
                }
                if (item.has("sum_E")) {
                    // sum_E arrives as an integer in hundredths, so 1234 becomes 12.34 and is
                    // shown through the two-decimal string format.
                    mTextTotalElectricity.setText(getString(R.string.text_transform_float_two_null,
                            item.optInt("sum_E") * 1.0f / 100));
                }
            }
        }
    }

    /**
     * Each fragment gets the same Bundle with group_id and groupShow; replace swaps out the
     * previous chart in linearFragment.
     */
    private void showChartFragment(int id) {
        BaseFragment fragment = null;
        Bundle args = new Bundle();
        args.putInt("group_id", groupId);
        args.putIntArray("groupShow", groupShow);
        switch (id) {
            case R.id.radioHour:
                fragment = FragmentDiscoveryChartHour.newInstance(args);
                break;
            case R.id.radioDay:
                fragment = FragmentDiscoveryChartDay.newInstance(args);
                break;
            case R.id.radioMonth:
                fragment = FragmentDiscoveryChartMonth.newInstance(args);
                break;
            case R.id.radioYear:
                fragment = FragmentDiscoveryChartYear.newInstance(args);
                break;
            // An unknown id, such as -1 when no button is checked, leaves fragment null and keeps
            // the current chart.
            default:
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.linearFragment, fragment)
                    .commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            // Clearing handler lets onResume tell that polling was stopped and must be restarted.
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polls again only where readIntent started polling and onPause has cleared handler.
        if (groupShow[2] != 0 && handler == null) {
            handler = new Handler();
            // On resume the first refresh waits 5 seconds rather than the 10 used between later
            // polls.
            handler.postDelayed(refreshRunnable, 5000);
        }
    }
}
