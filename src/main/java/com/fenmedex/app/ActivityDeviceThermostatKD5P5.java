package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.ThermostatActivity;
import com.fenmedex.app.util.SignalTextAnimator;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KD5P5 thermostat, and the screen of KD5P1/KD5P2: actual temperature "sw", humidity "hum",
 * target "temp_status", power "k_close", "mode", heating/cooling "cool_heat", fan level "f_l",
 * key lock "is_key_lock"; the parameter row opens ActivityDeviceThermostatKD5P5Argument.
 */
public class ActivityDeviceThermostatKD5P5 extends ThermostatActivity {

    static final int REQUEST_ARGUMENT = 2;

    @BindView(R.id.textRSSI)
    TextView mTextRSSI;
    @BindView(R.id.relativeRSSI)
    RelativeLayout mRelativeRSSI;
    @BindView(R.id.textViewActualWet)
    TextView mTextViewActualWet;
    @BindView(R.id.layoutActualWet)
    LinearLayout mLayoutActualWet;
    @BindView(R.id.textViewActualTemperature)
    TextView mTextViewActualTemperature;
    @BindView(R.id.textViewMode)
    TextView mTextViewMode;
    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonMode)
    Button mButtonMode;
    @BindView(R.id.buttonLock)
    Button mButtonLock;
    @BindView(R.id.textTargetTemp)
    TextView mTextTargetTemp;
    @BindView(R.id.buttonFan)
    Button mButtonFan;
    @BindView(R.id.layoutTargetTemp)
    LinearLayout mLayoutTargetTemp;
    @BindView(R.id.layoutKd5p5)
    LinearLayout mLayoutKd5p5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_kd5p5);
        ButterKnife.bind(this);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        mButtonPower.setSelected(isPowerOn());
        showReadings(status, mTextViewActualTemperature, mLayoutActualWet, mTextViewActualWet, mTextTargetTemp);
        String coolHeat = status.has("cool_heat") ? getString(status.optInt("cool_heat") == 0
                ? R.string.text_hot : R.string.text_refrigeration) : "";
        mTextViewMode.setText((Mode.fromValue(status.optInt("mode")).getName() + " " + coolHeat).trim());
        mButtonFan.setText(FanLevel.fromValue(status.optInt("f_l")).getName());
        mButtonLock.setSelected(status.optBoolean("is_key_lock"));
        if (status.has("rssi")) {
            new SignalTextAnimator(this).showSignalStrength(status.optInt("rssi"), mTextRSSI);
        }
    }

    @OnClick(R.id.buttonLock)
    public void onButtonLockClicked() {
        send("is_key_lock", !status.optBoolean("is_key_lock"));
    }

    @OnClick(R.id.layoutTargetTemp)
    public void onLayoutTargetTempClicked() {
        pickTargetTemp();
    }

    @OnClick(R.id.layoutKd5p5)
    public void onLayoutKd5p5Clicked() {
        Intent intent = new Intent(this, ActivityDeviceThermostatKD5P5Argument.class);
        intent.putExtra("status", status.toString());
        startActivityForResult(intent, REQUEST_ARGUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ARGUMENT && resultCode == RESULT_OK && data != null) {
            try {
                setPendingStatus(new JSONObject(data.getStringExtra("args")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
