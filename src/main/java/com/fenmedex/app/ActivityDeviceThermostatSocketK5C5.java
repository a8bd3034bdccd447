/*
 * Control screen that mirrors a temperature-controlled device's status and sends changes back as
 * JSON commands. Each status update drives the power and mode buttons, the mode label, the
 * measured temperature, the set-point picker and a rotating ring that turns while heating. The
 * picker sends set_temp when the user picks a value, clamped to a limit read from the device's
 * extra JSON. The power and mode buttons send k_close and the next mode, and menu items open timer
 * and day-plan screens whose results return through onActivityResult as timer_on_hour,
 * timer_off_setting or day_plan commands.
 */
package com.fenmedex.app;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.SignalTextAnimator;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.HorizontalPickerView;
import com.fenmedex.app.widget.RingAnimationListener;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceThermostatSocketK5C5 extends DeviceControlActivity {

    /**
     * Labels indexed by the device's mode value 0 to 3, and the array length also sets how many
     * modes the mode button cycles through. The strings are resolved once, when the class is
     * loaded, through the application object.
     */
    public static final String[] modeNames = new String[]{
            MyApplication.getApplication().getString(R.string.mode_constant_temperature),
            MyApplication.getApplication().getString(R.string.title_timer_on),
            MyApplication.getApplication().getString(R.string.title_timer_off),
            MyApplication.getApplication().getString(R.string.title_day_plan),
    };

    @BindView(R.id.textViewMode)
    TextView mTextViewMode;

    @BindView(R.id.layoutStatus)
    LinearLayout mLayoutStatus;
    @BindView(R.id.textViewActualTemperature)
    TextView mTextViewActualTemperature;
    @BindView(R.id.textViewActualWet)
    TextView mTextViewActualWet;

    @BindView(R.id.horizontalPickerView)
    HorizontalPickerView mHorizontalPickerView;

    @BindView(R.id.imageRing)
    ImageView mImageRing;

    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonMode)
    Button mButtonMode;

    @BindView(R.id.buttonTimer)
    Button mTimer;

    @BindView(R.id.relativeRSSI)
    RelativeLayout mRelativeRSSI;
    @BindView(R.id.textViewRSSI)
    TextView mTextRSSI;
    private SignalTextAnimator rssiHelper;
    private ObjectAnimator ringAnimator;
    RingAnimationListener ringListener;
    /**
     * Upper bound for the picker, starting at 50 and replaced by bg_data[2] from the device's
     * extra JSON whenever the user picks a value.
     */
    private int maxTemperature=50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_k5c5);
        ButterKnife.bind(this);
        // Builds the animator that onStatusUpdated and onDestroy use.
        initTemperaturePicker();
        initButtonsAndRing();
        initSignalAnimator();
        initToolbar();
    }
    /**
     * 顶部温度滚轴
     */
    private void initTemperaturePicker() {
        // Range 0 to 50, showing 5 until a status arrives; the picker stays disabled until a
        // status reports power on with mode 0.
        mHorizontalPickerView.setMinValue(0);
        mHorizontalPickerView.setMaxValue(50);

        mHorizontalPickerView.setValue(5);
        mHorizontalPickerView.setColor(0xffffff);
        // 控制状态
        mHorizontalPickerView.setEnabled(false);
        // 监听数据改变
        mHorizontalPickerView.setOnSelectListener(new HorizontalPickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The picker reports its value as text, so it is parsed back to an int here.
                int num = Integer.parseInt(text);
                try {
                // Example: if bg_data's third entry is 35, a pick of 40 is sent as set_temp 35 and
                // the picker moves back to 35. If extraJson doesn't parse, the cap check is
                // skipped and the raw value is sent; if bg_data is absent, the previous cap stays.
                JSONObject args = new JSONObject(device.extraJson);
                JSONArray data=args.optJSONArray("bg_data");
                if (data != null) {
                    maxTemperature = data.optInt(2);
                }
                if(num>maxTemperature) {
                    num=maxTemperature;
                    mHorizontalPickerView.setValue(maxTemperature);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put("set_temp", num);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                sendWithFeedback(obj);
            }

        });
    }
    private void initSignalAnimator() {
        // RSSI

        rssiHelper = new SignalTextAnimator(this);
    }
    @Override
    protected void onResume() {
        super.onResume();

        if (status.has("rssi")) {
            mRelativeRSSI.setVisibility(View.VISIBLE);
            mTextRSSI.setVisibility(View.VISIBLE);
            rssiHelper.showSignalStrength(status.optInt("rssi"), mTextRSSI);
        } else {
            mRelativeRSSI.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The ring animator repeats forever, so it is cancelled here before the activity goes
        // away.
        ringAnimator.cancel();
        super.onDestroy();
    }
    /**
     * 初始化按钮和圆环动画
     */
    private void initButtonsAndRing() {
        mButtonPower.setSoundEffectsEnabled(false);
        mButtonPower.setEnabled(true);

        mButtonMode.setSoundEffectsEnabled(false);
        // Mode stays disabled until the first status update, where updatePowerButtons enables both
        // buttons.
        mButtonMode.setEnabled(false);

        ringListener = new RingAnimationListener();
        // One full turn every 12 seconds, repeating without end. It is not started here but on the
        // first status that calls for heating, and after that its running is controlled through
        // ringListener's pause and resume.
        ringAnimator = ObjectAnimator.ofFloat(mImageRing, "rotation", 0, 360f);
        ringAnimator.setDuration(12 * 1000);
        ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimator.addUpdateListener(ringListener);
    }

    /**
     * 初始化状态栏和标题栏
     */
    private void initToolbar() {
        // 透明状态栏
        UiUtils.setStatusBarColor(this, 0);

        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);

        // 开关机状态
        boolean isPowerOn = false;
        // A missing k_close counts as off, because the default passed is true.
        if (!status.optBoolean("k_close", true)) {
            isPowerOn = true;
        }

        updatePowerButtons(isPowerOn);

        // Shown here once, when the first status with a signal comes after onResume hid it.
        if (status.has("rssi") && mRelativeRSSI.getVisibility() != View.VISIBLE) {
            mRelativeRSSI.setVisibility(View.VISIBLE);
            mTextRSSI.setVisibility(View.VISIBLE);
            rssiHelper.showSignalStrength(status.optInt("rssi"), mTextRSSI);
        }

        // 工作模式
        int mode = status.optInt("mode");
        // mode is used directly as an index, so it must be 0 to 3; a missing mode reads as 0.
        mTextViewMode.setText(modeNames[mode]);
        updatePickerEnabled( mode, isPowerOn);

        // 实际温度
        int actualTemperature = status.optInt("show_temp");
        mTextViewActualTemperature.setText(getString(R.string.text_transform_int_null, actualTemperature));

        // 设置温度
        int setTemperature = status.optInt("set_temp");
        // The picker follows every update, so it always shows the last reported set_temp.
        mHorizontalPickerView.setValue(setTemperature);

        // A reported is_heat flag decides the ring directly; without it, heating is inferred from
        // power and the two temperatures.
        if (status.has("is_heat")) {
            setRingRunning(status.optBoolean("is_heat"));
        } else {
            updateRingState(isPowerOn, actualTemperature, setTemperature);
        }
    }

    private void setRingRunning(boolean isRunning) {

        // The animator is started only once, and afterwards running is toggled through the
        // listener's pause and resume.
        if (isRunning) {
            // 加热中
            if (!ringAnimator.isStarted()) {
                ringAnimator.start();
            }
            if (ringListener.isPaused()) {
                ringListener.resume();
            }
        } else {
            ringListener.pause();
        }
    }

    private void updateRingState(boolean isPowerOn, int actualTemperature, int setTemperature) {
        if (isPowerOn) { // 运行状态下，判断加热状态
            // 加热中
            if (!ringAnimator.isStarted()) {
                ringAnimator.start();
            }
            // Example: powered on with show_temp 18 and set_temp 22, the ring keeps turning; at 22
            // against 22, or any higher reading, it pauses. Power off always pauses it.
            if (actualTemperature < setTemperature && ringListener.isPaused()) {
                ringListener.resume();
            }
            if (actualTemperature >= setTemperature) {
                ringListener.pause();
            }
        } else {
            ringListener.pause();
        }
    }

    private void updatePickerEnabled( int mode, boolean isPowerOn) {
        if (!isPowerOn) {
            mHorizontalPickerView.setEnabled(false);
        } else {

            // The picker is usable only while powered on in mode 0; in any other mode, or when the
            // device is off, it is disabled.
            if (mode == 0) {
                mHorizontalPickerView.setEnabled(true);
            } else {
                mHorizontalPickerView.setEnabled(false);
            }
        }
    }

    private void updatePowerButtons(boolean isPowerOn) {
        mButtonPower.setEnabled(true);
        // The selected state mirrors power and is read back by onClick to work out the toggle.
        mButtonPower.setSelected(isPowerOn);

        mButtonMode.setEnabled(true);
        mButtonMode.setSelected(isPowerOn);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored; each request code matches one
        // menu item in onOptionsItemSelected.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 定时开机
            if (requestCode == 41) {
                // A missing value extra is sent as -1; the same holds for the timer-off branch.
                int value = data.getIntExtra("value", -1);
                JSONObject args = new JSONObject();

                try {
                    args.put("timer_on_hour", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendWithFeedback(args);
            } else

                // 定时关机
                if (requestCode == 48) {
                    int value = data.getIntExtra("value", -1);
                    JSONObject args = new JSONObject();

                    try {
                        args.put("timer_off_setting", value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sendWithFeedback(args);
                } else

                    // 日编程
                    if (requestCode == 49) {
                        // The plan comes back as JSON array text under args; if it doesn't parse,
                        // the exception is caught and an empty command object is still sent.
                        String value = data.getStringExtra("args");
                        JSONObject args = new JSONObject();

                        try {
                            args.put("day_plan", new JSONArray(value));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        sendWithFeedback(args);
                    }
        }
    }
    @OnClick({
            R.id.buttonPower,
            R.id.buttonMode

    })
    public void onClick(View v) {
        CommonUtils.disableClickTemporarily(v);

        switch (v.getId()) {

            // 开关机
            case R.id.buttonPower: {
                // The selected state is the current power, so the request is its opposite: a
                // selected (on) button sends k_close true. The button itself changes only when the
                // next status arrives.
                Boolean isPowerOn = !v.isSelected();

                JSONObject args = new JSONObject();

                try {
                    args.put("k_close", isPowerOn ? false : true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                sendWithFeedback(args);
                break;
            }

            // 工作模式
            case R.id.buttonMode: {
                // Cycles through the four modes: 3 wraps to 0, and a status without mode (read as
                // 0) asks for 1.
                int dstMode = (status.optInt("mode") + 1) % modeNames.length;

                JSONObject args = new JSONObject();

                try {
                    args.put("mode", dstMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                sendWithFeedback(args);
                break;
            }

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_thermostat_k5c5, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Here a missing k_close reads as false, so the device counts as powered and the item is
        // disabled; the background-mode item is enabled only while k_close is true.
        boolean powered = !status.optBoolean("k_close");
        if( powered ) {
            menu.findItem(R.id.backstageMode).setEnabled(false);
        } else {
            menu.findItem(R.id.backstageMode).setEnabled(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Timer and day-plan items return true without calling super; other items, backstageMode
        // included, return whatever super gives.
        boolean useSuper = true;

        int itemId = item.getItemId();
        Intent i = new Intent();

        // 定时开机
        if (itemId == R.id.timerOn) {
            i.setClass(this, ActivityDeviceThermostatSocketK5C5TimerOn.class);
            // Each timer screen gets the current value and returns the new one under value,
            // matched by request codes 41 and 48.
            i.putExtra("value", status.optInt("timer_on_hour"));
            startActivityForResult(i, 41);
        } else

            // 定时关机
            if (itemId == R.id.timerOff) {
                i.setClass(this, ActivityDeviceThermostatSocketK5C5TimerOff.class);
                i.putExtra("value", status.optInt("timer_off_setting"));
                startActivityForResult(i, 48);
            } else

                // 日编程
                if (itemId == R.id.dayPlan) {
                    JSONArray dayPlan = status.optJSONArray("day_plan");
                    // Opens only once a plan has been read, so Done can't send an empty one.
                    if (dayPlan != null) {
                        i.setClass(this, ActivityDeviceThermostatSocketK5C5DayPlan.class);
                        i.putExtra("args", dayPlan.toString());
                        startActivityForResult(i, 49);
                    }
                } else {
                    if (itemId == R.id.backstageMode) {
                        i.setClass(this, ActivityDeviceThermostatSocketK5C5BackgroundMode.class);
                        // The background-mode screen gets the full status string and the device,
                        // and is started without a request code, so no result comes back here.
                        i.putExtra("args", status.toString());
                        i.putExtra("device", device);
                        startActivity ( i );
                    }
                    useSuper = super.onOptionsItemSelected(item);
                }

        return useSuper;
    }
}
