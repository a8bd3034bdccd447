package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.ThermostatActivity;
import com.fenmedex.app.util.SignalTextAnimator;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * K5C4 thermostat, and the screen of K5C2/K5C6: actual "temp_cur", target "temp_set", power
 * "k_close", "mode", fan level "f_l", heating "is_heat", "rssi". The menu opens the factory
 * settings ("bg_cfg") and the five-period smart temperatures ("smart_cfg").
 */
public class ActivityDeviceThermostatK5C4 extends ThermostatActivity {

    @BindView(R.id.textViewTargetTemperature)
    TextView mTextTargetTemperature;
    @BindView(R.id.imageViewWarm)
    ImageView mImageViewWarm;
    @BindView(R.id.arcViewK5C4Warm)
    View mArcViewWarm;
    @BindView(R.id.textViewFanStatus)
    TextView mTextViewFanStatus;
    @BindView(R.id.textViewMode)
    TextView mTextMode;
    @BindView(R.id.textViewActualTemperature)
    TextView mTextActualTemperature;
    @BindView(R.id.imageViewK5C4Clock)
    ImageView mImageViewclock;
    @BindView(R.id.layoutStatus)
    RelativeLayout mLayoutStatus;
    @BindView(R.id.relative)
    RelativeLayout mRelative;
    @BindView(R.id.buttonTemperatureUp)
    Button mButtonTemperatureUp;
    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonTemperatureDown)
    Button mButtonTemperatureDown;
    @BindView(R.id.buttonMode)
    Button mButtonMode;
    @BindView(R.id.buttonFan)
    Button mButtonFan;
    @BindView(R.id.textRSSI)
    TextView mTextRSSI;
    @BindView(R.id.imageRIIS)
    ImageView mImageRSSI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_k5c4);
        ButterKnife.bind(this);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
    }

    protected String getModeName(int mode) {
        return Mode.fromValue(mode).getName();
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        mButtonPower.setSelected(isPowerOn());
        mTextActualTemperature.setText(getString(R.string.text_transform_float_one_temperature, status.optDouble("temp_cur", 0)));
        mTextTargetTemperature.setText(getString(R.string.text_transform_int_temperature, status.optInt("temp_set")));
        mTextMode.setText(getModeName(status.optInt("mode")));
        mTextViewFanStatus.setText(FanLevel.fromValue(status.optInt("f_l")).getName());
        mImageViewWarm.setVisibility(status.optBoolean("is_heat") ? View.VISIBLE : View.INVISIBLE);
        if (status.has("rssi")) {
            new SignalTextAnimator(this).showSignalStrength(status.optInt("rssi"), mTextRSSI);
        }
    }

    @OnClick({R.id.buttonTemperatureUp, R.id.buttonPower, R.id.buttonTemperatureDown, R.id.buttonMode, R.id.buttonFan})
    public void onClick(View v) {
        int setTemp = status.optInt("temp_set", 20);
        switch (v.getId()) {
            case R.id.buttonPower:
                onButtonPowerClicked();
                break;
            case R.id.buttonMode:
                onButtonModeClicked();
                break;
            case R.id.buttonFan:
                onButtonFanClicked();
                break;
            case R.id.buttonTemperatureUp:
                if (setTemp < MAX_TEMP) {
                    send("temp_set", setTemp + 1);
                }
                break;
            case R.id.buttonTemperatureDown:
                if (setTemp > MIN_TEMP) {
                    send("temp_set", setTemp - 1);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_thermostat_k5c4, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.factoryConfig) {
            Intent intent = new Intent(this, ActivityDeviceThermostatK5C4FactoryConfig.class);
            intent.putExtra("args", String.valueOf(status.optJSONArray("bg_cfg")));
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.smartConfig) {
            openSmartConfig();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
