package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.SignalTextAnimator;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket screen: the power button switches the socket (k_close), and a metering socket shows its
 * voltage (key_V), current (key_I, hundredths of an ampere), power (key_P) and energy (E_stats,
 * hundredths of a kWh).
 */
public class ActivityDeviceSocket extends DeviceControlActivity {

    @BindView(R.id.textRSSI)
    TextView mTextRSSI;
    @BindView(R.id.relativeRSSI)
    RelativeLayout mRelativeRSSI;
    @BindView(R.id.textViewPower)
    TextView mTextViewPower;
    @BindView(R.id.textViewMsg)
    TextView mTextViewMsg;
    @BindView(R.id.textViewVoltage)
    TextView mTextViewVoltage;
    @BindView(R.id.textViewTotalElectric)
    TextView mTextViewTotalElectric;
    @BindView(R.id.textViewActiveElectric)
    TextView mTextViewActiveElectric;
    @BindView(R.id.textViewTotalPower)
    TextView mTextViewTotalPower;
    @BindView(R.id.buttonPower)
    ImageButton mButtonPower;

    private SignalTextAnimator rssiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_socket);
        ButterKnife.bind(this);
        rssiHelper = new SignalTextAnimator(this);
        toolbar2 = findViewById(R.id.tb);
        toolbar2.setTitle(device.sn);
        setSupportActionBar(toolbar2);
        mRelativeRSSI.setVisibility(View.GONE);
        if (!hasMeter()) {
            mTextViewPower.setVisibility(View.GONE);
            mTextViewVoltage.setVisibility(View.GONE);
            mTextViewActiveElectric.setVisibility(View.GONE);
            mTextViewTotalElectric.setVisibility(View.GONE);
            mTextViewTotalPower.setVisibility(View.GONE);
        }
    }

    /**
     * Whether this socket reports voltage, current, power and energy.
     */
    protected boolean hasMeter() {
        return true;
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        boolean on = !status.optBoolean("k_close", true);
        mButtonPower.setSelected(on);
        mTextViewMsg.setText(on ? R.string.label_status_socket_on : R.string.label_status_off);
        if (status.has("rssi")) {
            mRelativeRSSI.setVisibility(View.VISIBLE);
            rssiHelper.showSignalStrength(status.optInt("rssi"), mTextRSSI);
        }
        if (status.has("key_P")) {
            mTextViewPower.setText(getString(R.string.text_transform_string_int_power,
                    getString(R.string.label_status_power), status.optInt("key_P")));
        }
        if (status.has("key_V")) {
            mTextViewVoltage.setText(getString(R.string.text_transform_string_int_voltage,
                    getString(R.string.lable_status_voltage), status.optInt("key_V")));
        }
        if (status.has("key_I")) {
            mTextViewActiveElectric.setText(getString(R.string.text_transform_string_float_two_current,
                    getString(R.string.Electric), status.optInt("key_I") / 100.0F));
        }
        if (status.has("E_stats")) {
            mTextViewTotalElectric.setText(getString(R.string.text_transform_string_float_two_electricity,
                    getString(R.string.label_electricity), status.optInt("E_stats") / 100.0F));
        }
        if (status.has("max_P")) {
            mTextViewTotalPower.setText(getString(R.string.text_transform_string_int_power,
                    getString(R.string.text_max_power_limit), status.optInt("max_P")));
        }
    }

    @OnClick(R.id.buttonPower)
    public void onPowerClick() {
        if (status.length() == 0) {
            return;
        }
        JSONObject args = new JSONObject();
        try {
            // Selected means on, so a press on a selected button switches off.
            args.put("k_close", mButtonPower.isSelected());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(args);
    }
}
