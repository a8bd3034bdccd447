/*
 * Shows one device's live power reading and its running energy total, and hosts hour, day, month
 * and year chart fragments under a tab bar. Polling starts in onResume, which posts refreshTask;
 * each run sends one "get" request, hands the reply to showData and schedules the next run 5
 * seconds later, until onPause removes every pending callback. The showLoading flag is shared by
 * onResume, onPause and the connect callback so the loading dialog appears only on the first
 * request after each resume. The options menu opens a bottom popup that forwards this activity's
 * intent to the price or power setting screens.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.Tab;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class ActivityDeviceThermostatElectricity extends BaseActivity {
    @BindView(R.id.textViewInstance)
    TextView mTextViewInstance;

    @BindView(R.id.textViewInstanceUnit)
    TextView mTextViewInstanceUnit;
    /**
     * Divider view that takes the same load colour as the reading and its unit in setInstantColor.
     */
    @BindView(R.id.textViewInstanceDliver)
    View mTextViewInstanceDliver;

    @BindView(R.id.textViewTotal)
    TextView mTextViewTotal;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tb)
    Toolbar tb;
    /**
     * Parcel taken from the launching intent; fetchData reads its sn, and showTab passes it on to
     * every chart fragment.
     */
    private DeviceParcel device;
    private ApiClient apiClient;
    private Handler handler;
    /**
     * Starts true and is set true again on each resume, so the first connection after a resume may
     * show the dialog.
     */
    private boolean showLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_electricity);
        ButterKnife.bind(this);
        // The listener must be attached before initData selects a tab, because that selection is
        // what calls showTab and loads the first fragment.
        bindTabListener();
        initData(savedInstanceState);
        initToolbar();
    }

    private void initToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        tb = findViewById(R.id.tb);
        setSupportActionBar(tb);
    }

    private void bindTabListener() {
        mTabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    private void initData(Bundle savedInstanceState) {
        device = getIntent().getParcelableExtra("device");
        apiClient = new ApiClient();
        // The four tabs are added unselected, in the order that showTab's cases 0 to 3 expect, so
        // no selection event fires until tab.select() below.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_hour_view), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_day_view), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_month_view), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_year_view), false);
        // Reads back the position written by onSaveInstanceState; a fresh start uses 0, the hour
        // view.
        int tabId = savedInstanceState != null ? savedInstanceState.getInt("position", 0) : 0;
        Tab tab = mTabLayout.getTabAt(tabId);
        if (tab != null) {
            tab.select();
        }
        // Created here, before onResume, which is the first method to post to it.
        handler = new Handler();
    }

    private void fetchData() {
        // The DeviceListener callbacks run the whole reply path: connect shows the dialog,
        // disconnect hides it, a result goes to showData and a failure shows its message as a
        // toast.
        apiClient.send(device.sn, "get", new JSONObject(), CommonUtils.getCurrentMethodName(), new DeviceListener() {
            @Override
            public void onConnected() {
                showLoadingDialog();
            }

            @Override
            public void onDisconnected() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onResult(JSONObject status) {
                showData(status);
            }

            @Override
            public void onFailed(ApiException e) {
                ToastUtil.show(activity, e.getLocalizedMessage());
            }
        });
    }

    private void showLoadingDialog() {
        // Without this guard, a dialog would pop up on every 5-second poll; the flag is cleared
        // after the first show and only onResume sets it again.
        if (showLoading) {
            LoadingDialog.show(activity);
            showLoading = false;
        }
    }

    @SuppressLint("DefaultLocale")
    private void showData(JSONObject status) {
        // Stays 0 when the reply lacks key_P, so the view then shows 0 in the lowest colour band.
        int instantValue = 0;
        if (status.has("key_P")) {
            instantValue = status.optInt("key_P");
            com.orhanobut.logger.Logger.d("success: this is success to instantValue=" + instantValue);
        } else {
            com.orhanobut.logger.Logger.d("success: this is error to instantValue");
        }
        mTextViewInstance.setText(getString(R.string.text_transform_int_null, instantValue));
        setInstantColor(instantValue);
        // E_stats is held in hundredths, so for example 12345 is shown as 123.45; a missing key
        // gives 0 and shows 0.00.
        int total = status.optInt("E_stats");
        mTextViewTotal.setText(getString(R.string.text_transform_float_two_null, total / 100f));
    }

    /**
     * Picks one of four colours by load: below 1000, 1000 to 1999, 2000 to 3999, and 4000 or more,
     * so 2500 falls in the third band.
     */
    private void setInstantColor(int instant) {
        int color;
        if (instant < 1000) {
            color = Color.parseColor("#baffffff");
        } else if (instant < 2000) {
            color = Color.parseColor("#baffff66");
        } else if (instant < 4000) {
            color = Color.parseColor("#baff9933");
        } else {
            color = Color.parseColor("#baff3333");
        }
        // The reading, its unit and the divider all get the same colour so they change together.
        mTextViewInstance.setTextColor(color);
        assert mTextViewInstanceUnit != null;
        mTextViewInstanceUnit.setTextColor(color);
        assert mTextViewInstanceDliver != null;
        mTextViewInstanceDliver.setBackgroundColor(color);
    }

    /**
     * Runs one fetch and then reschedules itself 5000 ms later, so it keeps polling until onPause
     * removes it from the handler.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchData();
            handler.postDelayed(this, 5 * 1000);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending runnable and message, which stops the refresh loop
        // while the activity is in the background.
        showLoading = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts the task at once; since onPause has already removed the old chain, only one
        // polling loop runs at a time.
        showLoading = true;
        handler.post(refreshTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever requests apiClient still has open.
        apiClient.cancelAll();
    }

    /**
     * Both selecting a tab and tapping the current one rebuild its fragment; unselecting does
     * nothing.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            showTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {

        }

        @Override
        public void onTabReselected(Tab tab) {
            showTab(tab.getPosition());
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mTabLayout.getSelectedTabPosition());
    }

    /**
     * Builds a new fragment for the position with the device in its bundle and swaps it into the
     * container; any position outside 0 to 3 leaves the container unchanged.
     */
    private void showTab(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = FragmentThermostatDataShowHour.newInstance(bundle);
                break;
            case 1:
                fragment = FragmentThermostatDataShowDay.newInstance(bundle);
                break;
            case 2:
                fragment = FragmentThermostatDataShowMonth.newInstance(bundle);
                break;
            case 3:
                fragment = FragmentThermostatDataShowYear.newInstance(bundle);
                break;
            default:
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit();
        }
    }

    //此方法用于初始化菜单，其中menu参数就是即将要显示的menu实例。 返回true则显示该menu,false 则不显示
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // 这里加载menu布局，其中getMenuInflater()方法是得到一个MenuInflater对象
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Only select_info_op opens the popup; every item then still goes to the superclass.
            case R.id.select_info_op:
                showSettingsPopup();

                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSettingsPopup() {//界面覆盖
        //设置contentView
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupWindowView = inflater.inflate(R.layout.set_electricity_and_power_popopwindow, null);
        LinearLayout electricity = popupWindowView.findViewById(R.id.setElectricity);
        LinearLayout power = popupWindowView.findViewById(R.id.setPower);
        TextView cancel = popupWindowView.findViewById(R.id.cancel);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_electricity, null);

        // The popup spans the full width, is as tall as its content, and is focusable so it takes
        // touches first.
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // Dims the activity window to half opacity; the dismiss listener restores 1.0 for every
        // way the popup closes, whether by a button or an outside touch.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        electricity.setOnClickListener(new View.OnClickListener() {//设置电价
            @Override
            public void onClick(View v) {
                // Uses the intent that started this screen, so the setting screen receives the
                // same extras, including "device"; setClass only changes the target.
                Intent intent = getIntent();
                intent.setClass(ActivityDeviceThermostatElectricity.this, ActivityDeviceThermostatNewSetElectricPrice.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        power.setOnClickListener(new View.OnClickListener() {//设置功率
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(ActivityDeviceThermostatElectricity.this, ActivityDeviceThermostatSetPower.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
