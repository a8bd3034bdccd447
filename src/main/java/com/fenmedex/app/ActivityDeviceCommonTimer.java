/*
 * Lets the user edit a device's power-on and power-off schedules, each made of an hour, a minute,
 * an array of seven day flags and an enabled switch. The caller supplies the starting values as
 * intent extras. onCreate binds the views, hooks up the two switches, and then loads and shows
 * those values. Tapping a schedule row opens ActivityCommonTimerDetail with that schedule's time
 * and days, and a successful result replaces them and redraws the row. The Done button returns all
 * eight values under the same keys they were read from and closes the screen.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.ScheduleLabels;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

@SuppressLint("DefaultLocale")
public class ActivityDeviceCommonTimer extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;

    @BindView(R.id.textViewPowerOnTime)
    TextView mTextViewPowerOnTime;
    @BindView(R.id.textViewPowerOnDay)
    TextView mTextViewPowerOnDay;
    @BindView(R.id.switchPowerOnTimer)
    SwitchCompat mSwitchPowerOnTimer;
    @BindView(R.id.textViewPowerOffTime)
    TextView mTextViewPowerOffTime;
    @BindView(R.id.textViewPowerOffDay)
    TextView mTextViewPowerOffDay;
    @BindView(R.id.switchPowerOffTimer)
    SwitchCompat mSwitchPowerOffTimer;

    @BindView(R.id.buttonDone)
    Button mButtonDone;

    /**
     * Current power-on schedule; Done returns these fields, not the text in the views.
     */
    private int powerOnHour;
    private int powerOnMinute;
    /**
     * Seven flags; loadTimerSettings replaces a missing extra with an all-false array.
     */
    private boolean[] powerOnDays;
    private boolean powerOnEnabled;

    private int powerOffHour;
    private int powerOffMinute;
    private boolean[] powerOffDays;
    private boolean powerOffEnabled;

    /**
     * The switches write straight into the enabled flags, and those flags reach the caller only
     * through the result built by Done.
     */
    private final CompoundButton.OnCheckedChangeListener powerOnListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            powerOnEnabled = isChecked;
        }
    };
    private final CompoundButton.OnCheckedChangeListener powerOffListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            powerOffEnabled = isChecked;
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_commom_timer);
        // Views must be bound before listeners are attached and values shown; because the
        // listeners are attached before loading, any switch that loading turns on goes through its
        // listener, which writes the same value back into the flag.
        ButterKnife.bind(this);
        initToolbar();
        bindSwitchListeners();
        loadTimerSettings();
    }

    private void bindSwitchListeners() {
        mSwitchPowerOnTimer.setOnCheckedChangeListener(powerOnListener);
        mSwitchPowerOffTimer.setOnCheckedChangeListener(powerOffListener);
    }

    private void initToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        tb = findViewById(R.id.tb);
        setSupportActionBar(tb);
    }

    /**
     * Missing extras fall back to disabled, hour 0, minute 0 and no days; for example, if only
     * power_on_hour=7 is supplied, power-on shows hour 7, minute 0, no days, with the switch off.
     */
    private void loadTimerSettings() {
        final Intent intent = getIntent();
        powerOnEnabled = intent.getBooleanExtra("power_on_enabled", false);
        powerOnHour = intent.getIntExtra("power_on_hour", 0);
        powerOnMinute = intent.getIntExtra("power_on_minute", 0);
        powerOnDays = intent.getBooleanArrayExtra("power_on_day");

        if (powerOnDays == null) {
            powerOnDays = new boolean[7];
        }

        showPowerOnSettings(powerOnHour, powerOnMinute, powerOnDays, powerOnEnabled);

        powerOffEnabled = intent.getBooleanExtra("power_off_enabled", false);
        powerOffHour = intent.getIntExtra("power_off_hour", 0);
        powerOffMinute = intent.getIntExtra("power_off_minute", 0);
        powerOffDays = intent.getBooleanArrayExtra("power_off_day");

        if (powerOffDays == null) {
            powerOffDays = new boolean[7];
        }

        showPowerOffSettings(powerOffHour, powerOffMinute, powerOffDays, powerOffEnabled);
    }

    /**
     * Hour and minute are passed as format arguments to the string resource (e.g. 7 and 5), and
     * the day flags go to ScheduleLabels for the label; setChecked fires powerOnListener only when
     * the state actually changes.
     */
    private void showPowerOnSettings(int hour, int minute, boolean[] days, boolean enabled) {
        mTextViewPowerOnTime.setText(getString(R.string.text_transform_int_time, hour, minute));
        mTextViewPowerOnDay.setText(ScheduleLabels.formatShortWeekdays(days));
        mSwitchPowerOnTimer.setChecked(enabled);
    }

    private void showPowerOffSettings(int hour, int minute, boolean[] days, boolean enabled) {
        mTextViewPowerOffTime.setText(getString(R.string.text_transform_int_time, hour, minute));
        mTextViewPowerOffDay.setText(ScheduleLabels.formatShortWeekdays(days));
        mSwitchPowerOffTimer.setChecked(enabled);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled detail screen or a null result leaves both schedules and their rows
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // 9: power-on timer detail, 16: power-off timer detail
            if (requestCode == 9) {
                // Only the time and days come back from the detail screen, so the enabled flag
                // keeps the switch's value; a missing hour or minute falls back to 0.
                powerOnHour = data.getIntExtra("hour", 0);
                powerOnMinute = data.getIntExtra("minute", 0);
                powerOnDays = data.getBooleanArrayExtra("day");
                showPowerOnSettings(powerOnHour, powerOnMinute, powerOnDays, powerOnEnabled);
            } else if (requestCode == 16) {
                powerOffHour = data.getIntExtra("hour", 0);
                powerOffMinute = data.getIntExtra("minute", 0);
                powerOffDays = data.getBooleanArrayExtra("day");
                showPowerOffSettings(powerOffHour, powerOffMinute, powerOffDays, powerOffEnabled);
            }
        }
    }

    /**
     * The generated binding routes buttonDone and both timer rows here, and this method tells them
     * apart by view id.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewTimerPowerOn: {
                // The detail screen gets the schedule under the generic keys hour, minute and day
                // and replies with the same keys; request code 9 sends the reply to the power-on
                // fields.
                final Intent intent = new Intent();
                intent.setClass(ActivityDeviceCommonTimer.this, ActivityCommonTimerDetail.class);
                intent.putExtra("hour", powerOnHour);
                intent.putExtra("minute", powerOnMinute);
                intent.putExtra("day", powerOnDays);
                startActivityForResult(intent, 9);
                break;
            }
            case R.id.viewTimerPowerOff: {
                final Intent intent = new Intent();
                intent.setClass(ActivityDeviceCommonTimer.this, ActivityCommonTimerDetail.class);
                intent.putExtra("hour", powerOffHour);
                intent.putExtra("minute", powerOffMinute);
                intent.putExtra("day", powerOffDays);
                startActivityForResult(intent, 16);
                break;
            }
            case R.id.buttonDone: {
                // Result extras use the keys loadTimerSettings reads, so the caller can pass this
                // result straight back in on the next launch.
                final Intent intent = new Intent();
                intent.putExtra("power_on_hour", powerOnHour);
                intent.putExtra("power_on_minute", powerOnMinute);
                intent.putExtra("power_on_day", powerOnDays);
                intent.putExtra("power_on_enabled", powerOnEnabled);
                intent.putExtra("power_off_hour", powerOffHour);
                intent.putExtra("power_off_minute", powerOffMinute);
                intent.putExtra("power_off_day", powerOffDays);
                intent.putExtra("power_off_enabled", powerOffEnabled);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            default:
                break;
        }
    }
}
