/*
 * Controls a water heater from the inherited status object. Button taps build a small JSON patch
 * from the current status and send it with sendWithFeedback. onStatusUpdated turns each incoming
 * patch into text, button selection and error highlights. The timer button opens
 * ActivityDeviceWaterHeaterTimer with the current on and off times, and handleTimerResult passes
 * only the changed keys to setPendingStatus. onCreate enables only the power button, and each
 * status with k_close then decides which other controls are usable. Signal strength is shown from
 * rssi on resume, or when the first status carrying rssi arrives.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.SignalTextAnimator;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceWaterHeater extends DeviceControlActivity {


    @BindView(R.id.relativeLayoutTank)
    RelativeLayout relativeLayoutTank;
    @BindView(R.id.imageViewError3)
    TextView imageViewError3;
    @BindView(R.id.imageViewError4)
    TextView imageViewError4;
    @BindView(R.id.textViewCurrentTemperature)
    TextView textViewCurrentTemperature;
    @BindView(R.id.key_temp_up)
    Button keyTempUp;
    @BindView(R.id.key_temp_down)
    Button keyTempDown;
    @BindView(R.id.textViewSettedTemperature)
    TextView textViewSettedTemperature;
    @BindView(R.id.textViewLevel)
    TextView textViewLevel;
    @BindView(R.id.textViewOnTime)
    TextView textViewOnTime;
    @BindView(R.id.textViewOffTime)
    TextView textViewOffTime;
    @BindView(R.id.linearLayoutWaterMessage)
    LinearLayout linearLayoutWaterMessage;
    @BindView(R.id.key_timer)
    Button keyTimer;
    @BindView(R.id.key_level)
    Button keyLevel;
    @BindView(R.id.key_close)
    Button keyClose;
    @BindView(R.id.imageViewError1)
    TextView imageViewError1;
    @BindView(R.id.imageViewError2)
    TextView imageViewError2;

    @BindColor(R.color.colorWater)
    int tankColor;

    @BindView(R.id.mTextRSSI)
    TextView mTextRSSI;
    @BindView(R.id.mImageRSSI)
    ImageView mImageRSSI;

    /**
     * Level assumed when the status has no k_power yet.
     */
    private final int defaultLevel = 1;
    /**
     * Marks an unset timer in t_o and t_c. Such values show a placeholder instead of a time.
     */
    private final int noTimeValue = 0xFFFF;
    /**
     * Labels for levels 1 to 3, indexed by level minus one.
     */
    private final String[] levelNames = new String[]{"低档", "中档", "高档"};

    private SignalTextAnimator rssiHelper;

    @OnClick({R.id.key_close, R.id.key_temp_up, R.id.key_temp_down, R.id.key_level, R.id.key_timer})
    public void onClick(View view) {
        CommonUtils.disableClickTemporarily(view);

        JSONObject newStatus = new JSONObject();
        try {
            if (view.getId() == R.id.key_close) {
                // Sends the button's selected state. Selected means the heater is shown as on, so
                // a tap then sends k_close true, and it sends false when the heater is off.
                newStatus.put("k_close", view.isSelected());
            } else if (view.getId() == R.id.key_temp_up) {
                // Steps the set temperature by 5 from the last status value, so 45 becomes 50. A
                // missing k_t_s counts as 0.
                newStatus.put("k_t_s", status.optInt("k_t_s") + 5);
            } else if (view.getId() == R.id.key_temp_down) {
                newStatus.put("k_t_s", status.optInt("k_t_s") - 5);
            } else if (view.getId() == R.id.key_level) {
                // Cycles the level 1, 2, 3 and back to 1. For k_power 3 the sum is (3 - 1 + 1) % 3
                // + 1 = 1. A missing value counts as defaultLevel 1, so it becomes 2.
                newStatus.put("k_power", (status.optInt("k_power", defaultLevel) - 1 + 1) % levelNames.length + 1);
            } else if (view.getId() == R.id.key_timer) {
                // The current times, or noTimeValue when unset, prefill the picker. Nothing is
                // sent until the picker returns.
                int start = status.optInt("t_o", noTimeValue);
                int end = status.optInt("t_c", noTimeValue);
                openTimerPicker(start, end);
                return;
            } else {
                Logger.w("button do nothing");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        sendWithFeedback(newStatus);
    }

    private void openTimerPicker(int start, int end) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceWaterHeaterTimer.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        // onActivityResult matches request code 1 to route the picker's result to
        // handleTimerResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_water_heater);
        ButterKnife.bind(this);


        initRssiHelper();
        initToolbar();

        // The other buttons start disabled and are enabled by setControlsEnabled once a status
        // with k_close arrives.
        keyClose.setSoundEffectsEnabled(false);
        keyClose.setEnabled(true);

        keyTempUp.setSoundEffectsEnabled(false);
        keyTempUp.setEnabled(false);

        keyTempDown.setSoundEffectsEnabled(false);
        keyTempDown.setEnabled(false);

        keyLevel.setSoundEffectsEnabled(false);
        keyLevel.setEnabled(false);

        keyTimer.setSoundEffectsEnabled(false);
        keyTimer.setEnabled(false);
    }


    private void initRssiHelper() {
        rssiHelper = new SignalTextAnimator(ActivityDeviceWaterHeater.this);
    }


    private void initToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);

        // toolbar and device are inherited fields, and the title shows the device serial number.
        toolbar = findViewById(R.id.tb);
        toolbar.setTitle(device.sn);
        setSupportActionBar(toolbar);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the status already held when the screen resumes. Without rssi the signal area is
        // hidden, and onStatusUpdated reveals it later.
        if (status.has("rssi")) {
            findViewById(R.id.relativeRSSI).setVisibility(View.VISIBLE);
            mTextRSSI.setVisibility(View.VISIBLE);
            int rssi = status.optInt("rssi");
            rssiHelper.showSignalStrength(rssi, mTextRSSI);
            Logger.d("onStart " + status.optInt("rssi"));
        } else {
            findViewById(R.id.relativeRSSI).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStatusUpdated(JSONObject newStatus) {
        super.onStatusUpdated(newStatus);

        // Handled first because setControlsEnabled clears the level and timer selection. The
        // k_power, t_o and t_c branches below set that selection again when those keys are in the
        // same patch.
        if (newStatus.has("k_close")) {
            boolean deviceClose = newStatus.optBoolean("k_close");
            setControlsEnabled(!deviceClose);
        }

        if (newStatus.has("rssi")) {
            // Shown here once, when the first status with a signal comes after onResume hid it.
            if (findViewById(R.id.relativeRSSI).getVisibility() != View.VISIBLE) {
                findViewById(R.id.relativeRSSI).setVisibility(View.VISIBLE);
                mTextRSSI.setVisibility(View.VISIBLE);
                rssiHelper.showSignalStrength(newStatus.optInt("rssi"), mTextRSSI);
            }
            Logger.d("onStart " + newStatus.optInt("rssi"));
        }

        if (newStatus.has("k_t_s")) {
            int tempSet = newStatus.optInt("k_t_s");
            textViewSettedTemperature.setText(getString(R.string.text_transform_int_null, tempSet));
        }

        if (newStatus.has("k_power")) {
            int level = newStatus.optInt("k_power");
            keyLevel.setSelected(true);
            // k_power is 1 to 3; any other value shows as unknown.
            textViewLevel.setText(level >= 1 && level <= levelNames.length ? levelNames[level - 1] : getString(R.string.common_unknown));
        }

        if (newStatus.has("t_o")) {
            int timerOn = newStatus.optInt("t_o");
            if (timerOn != noTimeValue) {
                keyTimer.setSelected(true);
                // Times are minutes of the day, so 450 is shown through the time format as 7 and
                // 30. The % 24 wraps hours past midnight.
                textViewOnTime.setText(getString(R.string.text_transform_int_time, timerOn / 60 % 24, timerOn % 60));
            } else {
                textViewOnTime.setText(getString(R.string.text_placeholder_time));
            }
        }

        if (newStatus.has("t_c")) {
            int timerClose = newStatus.optInt("t_c");
            if (timerClose != noTimeValue) {
                keyTimer.setSelected(true);
                textViewOffTime.setText(getString(R.string.text_transform_int_time, timerClose / 60 % 24, timerClose % 60));
            } else {
                textViewOffTime.setText(getString(R.string.text_placeholder_time));
            }
        }

        if (newStatus.has("k_t_c")) {
            int heaterCurrentTemperature = newStatus.optInt("k_t_c");
            textViewCurrentTemperature.setText(String.format(Locale.getDefault(), getString(R.string.text_transform_int_null), heaterCurrentTemperature));
        }

        if (newStatus.has("h_s")) {
            // Dims all four error markers, then brightens the one for codes 1 to 4. Code 0 or any
            // other value leaves all of them dim.
            int heaterError = newStatus.optInt("h_s");
            imageViewError1.setAlpha(0.1f);
            imageViewError2.setAlpha(0.1f);
            imageViewError3.setAlpha(0.1f);
            imageViewError4.setAlpha(0.1f);

            View errorView = null;
            switch (heaterError) {
                case 1:
                    errorView = imageViewError1;
                    break;
                case 2:
                    errorView = imageViewError2;
                    break;
                case 3:
                    errorView = imageViewError3;
                    break;
                case 4:
                    errorView = imageViewError4;
                    break;
            }
            if (errorView != null) {
                errorView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Power and timer stay enabled in both states, so the heater can be switched on or scheduled
     * while off. The power button's selection mirrors enabled, and onClick sends that selection
     * back as k_close.
     */
    private void setControlsEnabled(boolean enabled) {
        keyClose.setEnabled(true);
        keyClose.setSelected(enabled);
        keyTempUp.setEnabled(enabled);
        keyTempUp.setSelected(enabled);
        keyTempDown.setEnabled(enabled);
        keyTempDown.setSelected(enabled);
        keyLevel.setEnabled(enabled);
        keyLevel.setSelected(false);
        keyTimer.setEnabled(true);
        keyTimer.setSelected(false);

        if (enabled) {
            relativeLayoutTank.setAlpha(1.0f);
        } else {
            // Fades the tank to 30% while the heater is off.
            relativeLayoutTank.setAlpha(0.3f);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_water_heater, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        handleTimerResult(data);
                        break;
                }
                break;
        }
    }

    /**
     * A missing extra falls back to noTimeValue, so an emptied time is sent as noTimeValue when a
     * time had been set. Only keys that differ from the status go into the patch: a new start with
     * the same end sends just t_o, and an unchanged pair sends nothing.
     */
    private void handleTimerResult(Intent data) {
        if (data != null) {
            int start = data.getIntExtra("start", noTimeValue);
            int end = data.getIntExtra("end", noTimeValue);

            int oldStart = status.optInt("t_o", noTimeValue);
            int oldEnd = status.optInt("t_c", noTimeValue);

            if (start != oldStart || end != oldEnd) {
                JSONObject patch = new JSONObject();
                try {
                    if (start != oldStart) {
                        patch.put("t_o", start);
                    }
                    if (end != oldEnd) {
                        patch.put("t_c", end);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (patch.length() > 0) {
                    setPendingStatus(patch);
                }
            }
        }
    }


}
