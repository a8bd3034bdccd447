package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.component.ThermostatActivity;
import com.fenmedex.app.widget.DeviceCircle;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * Air-conditioner socket KP5C1. The socket drives the air conditioner by infrared; "mode" packs the
 * target temperature (low 4 bits, offset 16), the run mode (bits 4 to 6: auto, cool, dry, fan,
 * heat) and the fan level (bits 7 and 8).
 */
public class ActivityDeviceAirConditionerSocketKP5C1 extends DeviceControlActivity {

    private static final int[] MODE_NAMES = {R.string.text_power_level_automatic, R.string.text_refrigeration,
            R.string.text_dehumidification, R.string.text_air_supply, R.string.text_hot};

    @BindView(R.id.deviceCircle)
    DeviceCircle deviceCircle;
    @BindView(R.id.textViewActualWet)
    TextView mTextViewActualWet;
    @BindView(R.id.textViewActualTemperature)
    TextView mTextViewActualTemperature;
    @BindView(R.id.textViewMode)
    TextView mTextViewMode;
    @BindView(R.id.textNextTime)
    TextView textNextTime;
    @BindView(R.id.textTargetTemp)
    TextView textTargetTemp;
    @BindView(R.id.textElectricity)
    TextView textElectricity;
    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonMode)
    Button mButtonMode;
    @BindView(R.id.buttonFan)
    Button mButtonFan;
    @BindView(R.id.buttonLock)
    Button mButtonLock;
    @BindView(R.id.layoutTargetTemp)
    LinearLayout layoutTargetTemp;
    @BindView(R.id.layoutBackground)
    LinearLayout layoutBackground;
    @BindView(R.id.layoutElectricity)
    LinearLayout layoutElectricity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_air_conditioner_socket_kp5c1);
        ButterKnife.bind(this);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        boolean on = !status.optBoolean("k_close", true);
        int mode = status.optInt("mode");
        deviceCircle.setSelected(on);
        deviceCircle.invalidate();
        mButtonPower.setSelected(on);
        mButtonLock.setSelected(status.optBoolean("c_l"));
        mTextViewActualTemperature.setText(getString(R.string.text_transform_int_temperature, status.optInt("temp")));
        if (status.has("hum")) {
            mTextViewActualWet.setText(getString(R.string.text_transform_int_percent, status.optInt("hum")));
        }
        textTargetTemp.setText(getString(R.string.text_transform_int_temperature, (mode & 0xf) + 16));
        int runMode = mode >> 4 & 7;
        mTextViewMode.setText(runMode < MODE_NAMES.length ? getString(MODE_NAMES[runMode]) : "");
        mButtonFan.setText(String.valueOf(mode >> 7 & 3));
        if (status.has("key_P")) {
            textElectricity.setText(getString(R.string.text_transform_string_int_power,
                    getString(R.string.label_status_power), status.optInt("key_P")));
        }
    }

    @OnClick({R.id.textViewActualTemperature, R.id.buttonPower, R.id.buttonMode, R.id.buttonFan,
            R.id.buttonLock, R.id.layoutTargetTemp, R.id.layoutElectricity})
    public void onViewClick(View v) {
        if (status.length() == 0) {
            return;
        }
        int mode = status.optInt("mode");
        switch (v.getId()) {
            case R.id.buttonPower:
                send("k_close", mButtonPower.isSelected());
                break;
            case R.id.buttonMode:
                send("mode", mode & ~0x70 | ((mode >> 4 & 7) + 1) % MODE_NAMES.length << 4);
                break;
            case R.id.buttonFan:
                send("mode", mode & ~0x180 | ((mode >> 7 & 3) + 1) % 4 << 7);
                break;
            case R.id.buttonLock:
                send("c_l", !mButtonLock.isSelected());
                break;
            case R.id.layoutTargetTemp:
                showTargetTempPicker(mode);
                break;
            case R.id.layoutElectricity: {
                Intent intent = new Intent(this, ActivityDeviceThermostatElectricity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
            }
        }
    }

    private void showTargetTempPicker(final int mode) {
        ThermostatActivity.pickTargetTemp(this, 16, 31, (mode & 0xf) + 16, R.string.text_temp_set,
                new ThermostatActivity.OnTempPickedListener() {
                    @Override
                    public void onTempPicked(int temp) {
                        send("mode", mode & ~0xf | temp - 16);
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_air_conditioner_socket_kp5c1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        intent.putExtra("device", device);
        if (item.getItemId() == R.id.remote_learning) {
            // Both empty: nothing learned yet, so the learning screen starts learning.
            intent.setClass(this, ActivityDeviceAirConditionerSocketKP5C1RemoteLearning.class);
            intent.putExtra("brand", status.optString("ir_lib_pp"));
            intent.putExtra("model", status.optString("ir_lib_xh"));
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.tv_mode) {
            intent.setClass(this, ActivityDeviceAirConditionerTvMode.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
