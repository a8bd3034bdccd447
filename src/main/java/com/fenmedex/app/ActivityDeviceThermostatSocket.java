/*
 * Device control screen that hosts a manual page and an auto page chosen by a bottom radio group,
 * and relays device state to them. Every tab change builds a fresh page fragment seeded with the
 * current status JSON, and every later status update is broadcast as an intent whose action
 * matches the checked tab, with the status string under "data". The options menu opens alarm,
 * alarm-message, electricity, statistics and temperature screens; results from the alarm,
 * temperature and alarm-message screens come back through onActivityResult and are turned into
 * JSON commands sent with the inherited sendWithFeedback. onCreate must bind the views before the
 * tab listener and the pages are set up.
 */
package com.fenmedex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.SignalTextAnimator;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceThermostatSocket extends DeviceControlActivity {

    @BindView(R.id.radioGroupBottom)
    RadioGroup mRadioGroup;

    @BindView(R.id.relativeRSSI)
    RelativeLayout mRelativeRSSI;
    @BindView(R.id.textViewRSSI)
    TextView mTextRSSI;
    private SignalTextAnimator rssiHelper;
    //Fragment管理器
    private FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_socket);


        ButterKnife.bind(this);
        //底部radiogroup
        bindTabListener();
        // Must follow ButterKnife.bind, since it reads the checked radio button, and it creates
        // the fragment manager that switchFragment uses.
        initPages();
        initToolbar();
    }
    /**
     * 底部选择
     */
    private void bindTabListener() {
        mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 初始化Fragment管理器并显示当前选中的页面
     */

    private void initPages() {
        fragmentManager = getSupportFragmentManager();

        // 传递当前fragment选中状态
        switchFragment(mRadioGroup.getCheckedRadioButtonId());

        rssiHelper = new SignalTextAnimator(this);
    }




    /**
     * 初始化状态栏和标题栏
     */
    private void initToolbar() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary);

        toolbar2 = findViewById(R.id.tb);
        // Titles the toolbar with the device's sn value; toolbar2 and device come from
        // DeviceControlActivity.
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen returns to the front, the signal area is shown or hidden from the
        // last known status.
        if (status.has("rssi")) {
            mRelativeRSSI.setVisibility(View.VISIBLE);
            mTextRSSI.setVisibility(View.VISIBLE);
            rssiHelper.showSignalStrength(status.optInt("rssi"), mTextRSSI);
            Logger.d("onStart "+status.optInt("rssi"));
        } else {
            mRelativeRSSI.setVisibility(View.GONE);
        }
    }
    //底部页面切换监听
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            switchFragment(id);
        }
    };
    private void switchFragment(int id) {
        // The fragment gets a snapshot of the status as a string; changes after this point reach
        // it only through the broadcast sent in onStatusUpdated.
        Bundle bundle = new Bundle();
        bundle.putString("data",status.toString());

        switch (id){
            case R.id.radioButtonManual:
                FragmentThermostatSocketManual manualFragment = FragmentThermostatSocketManual.newInstance(bundle);
                // replace discards whatever page sat in the container, so switching tabs back and
                // forth always builds a new fragment instance.
                fragmentManager.beginTransaction().replace(R.id.linearFragment, manualFragment).commit();
                break;
            case R.id.radioButtonAuto:
                FragmentThermostatSocketAuto autoFragment = FragmentThermostatSocketAuto.newInstance(bundle);
                fragmentManager.beginTransaction().replace(R.id.linearFragment, autoFragment).commit();
                break;
        }

    }

    @Override
    protected void onStatusUpdated(JSONObject s) {
        super.onStatusUpdated(s);
        Logger.d( "refreshStatus "+s.toString());
        if(s.has("rssi")) {
            // Shown here once, when the first status with a signal comes after onResume hid it.
            if (mRelativeRSSI.getVisibility() != View.VISIBLE) {
                mRelativeRSSI.setVisibility(View.VISIBLE);
                mTextRSSI.setVisibility(View.VISIBLE);
                rssiHelper.showSignalStrength(s.optInt("rssi"), mTextRSSI);
            }
            Logger.d("onStart "+s.optInt("rssi"));
        }

        // Only one of the two checks can match; with neither tab checked, the intent goes out with
        // no action set.
        Intent intent = new Intent();
        //根据radiogroup的状态设定action
        if(mRadioGroup.getCheckedRadioButtonId()==R.id.radioButtonManual)
            intent.setAction("com.fenmedex.app.FragmentThermostatSocketManual");
        if(mRadioGroup.getCheckedRadioButtonId()==R.id.radioButtonAuto)
            intent.setAction("com.fenmedex.app.FragmentThermostatSocketAuto");
        intent.putExtra("data",s.toString());
        sendBroadcast(intent);
}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_thermostat_socket, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The temperature-setting item is visible only if the auto tab is checked at the moment
        // the menu is prepared.
        if(mRadioGroup.getCheckedRadioButtonId()==R.id.radioButtonAuto){
            menu.findItem(R.id.temp_setting).setVisible(true);
        }
        else {
                menu.findItem(R.id.temp_setting).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int itemId = item.getItemId();
        Intent i = new Intent();


        if (itemId == R.id.alarm_setting) {
            i.setClass(this, ActivityAppAlarm.class);
            // Five values in a fixed order: max_I, min_V, max_P, max_temp_i, std_type. optInt
            // gives 0 for absent keys, but an absent max_temp_i is sent as -1, so a status lacking
            // it yields a fourth entry of -1.
            i.putExtra("data", new int[]{
                    status.optInt("max_I"),
                    status.optInt("min_V"),
                    status.optInt("max_P"),
                    status.has("max_temp_i") ? status.optInt("max_temp_i") : -1,
                    status.optInt("std_type")
            });



            // Request code 7 is matched in onActivityResult, which reads back only the first four
            // entries, so std_type is never sent back.
            startActivityForResult(i, 7);
            handled = true;
        } else if (itemId == R.id.alarm_msg) {
            i.setClass(this, ActivityAppAlarmMsg.class);
            i.putExtra("sn", device.sn);
            startActivityForResult(i, 8);
            handled = true;
        } else if (itemId == R.id.electricity) {
            //电量统计
            openElectricity();
            handled = true;
        } else if (itemId == R.id.tempStatistics) {
            i.setClass(this, ActivityDeviceThermostatShowTempAndData.class);
            i.putExtra("device", device);
            startActivity(i);
            handled = true;
        } else if (itemId == R.id.temp_setting) {
                i.setClass(this, ActivityThermostatSocketTempSetting.class);
                int[] args = new int[3];
                // Without conf_A nothing opens and handled stays false, so the method returns
                // false without calling super.
                if (status.has("conf_A")) {
                    JSONArray array = status.optJSONArray("conf_A");
                    // Entries 3 and 4 of conf_A are passed on as the two editable values, and the
                    // third slot is always 0.
                    args[0] = array.optInt(3);
                    args[1] = array.optInt(4);
                    args[2] = 0;
                    i.putExtra("data", args);
                    startActivityForResult(i, 20);
                    handled = true;
                }
            } else {
                handled = super.onOptionsItemSelected(item);
            }

        return handled;
    }

    /**
     * 打开电量统计界面
     */
    private void openElectricity() {
        Intent i = new Intent(this, ActivityDeviceThermostatElectricity.class);
        i.putExtra("device",device);
        startActivity(i);
    }


    public void sendCommand(JSONObject s) {
        sendWithFeedback(s);
    }


    public String getDeviceSn() {
        return device.sn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored; each request code below matches one screen launched from
        // the options menu.
        if (resultCode == Activity.RESULT_OK) {
            //警报设置
            if (requestCode == 7) {
                JSONObject args = new JSONObject();
                // Assumes the returned array has at least four entries, in the order the alarm
                // screen was given them.
                int[] datas = data.getIntArrayExtra("data");
                try {
                    args.put("max_I", datas[0]);
                    args.put("min_V", datas[1]);
                    args.put("max_P", datas[2]);
                    args.put("max_temp_i", datas[3]);//温控器温度报警,disable为-1
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendWithFeedback(args);
            }

            //温控器温度设置
            if (requestCode == 20) {
                int[] datas = data.getIntArrayExtra("data");
                JSONObject args = new JSONObject();

                // optJSONArray returns the array held inside status, so the two writes below also
                // change the cached status, and the whole array is sent. Example: conf_A
                // [1,0,5,20,30] with a result of {22,28} sends conf_A [1,0,5,22,28].
                JSONArray array = status.optJSONArray("conf_A");
                try {
                    array.put(3, datas[0]);
                    array.put(4, datas[1]);
                    args.put("conf_A", array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendWithFeedback(args);
            }

            //报警信息
            if (requestCode == 8) {
                // Only an explicit 0 from the message screen sends h_s; a missing extra reads as
                // -1 and sends nothing.
                int cmd =data.getIntExtra("h_s",-1);
                if(cmd==0){
                    JSONObject args = new JSONObject();
                    try {
                        args.put("h_s", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sendWithFeedback(args);
                }




            }



        }
    }
}
