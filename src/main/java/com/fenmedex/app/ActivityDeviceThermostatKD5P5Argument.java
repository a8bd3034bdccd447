package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KD5P5 parameters, from the "status" extra: temperature correction "temp_adj", tolerance
 * "temp_diff", heating upper limit "heat_limit", cooling lower limit "cool_limit" and run mode
 * "cool_heat" (0 heating, 1 cooling). Each row opens a picker; OK returns the values in "args".
 */
public class ActivityDeviceThermostatKD5P5Argument extends BaseActivity {

    Toolbar tb;
    TextView mTextCorrectionTemp;
    LinearLayout mLayoutCorrectionTemp;
    TextView mTextTolerance;
    LinearLayout mLayoutTolerance;
    TextView mTextHeatLimit;
    LinearLayout mLayoutHeatLimit;
    TextView mTextCoolLimit;
    LinearLayout mLayoutCoolLimit;
    TextView mTextRunMode;
    LinearLayout mLayoutRunMode;

    private JSONObject args = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_kd5p5_argument);
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        JSONObject status = new JSONObject();
        try {
            status = new JSONObject(getIntent().getStringExtra("status"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        bindRow(mLayoutCorrectionTemp, mTextCorrectionTemp, "temp_adj", status.optInt("temp_adj"), -9, 9);
        bindRow(mLayoutTolerance, mTextTolerance, "temp_diff", status.optInt("temp_diff", 1), 1, 5);
        bindRow(mLayoutHeatLimit, mTextHeatLimit, "heat_limit", status.optInt("heat_limit", 35), 5, 35);
        bindRow(mLayoutCoolLimit, mTextCoolLimit, "cool_limit", status.optInt("cool_limit", 5), 5, 35);
        bindRow(mLayoutRunMode, mTextRunMode, "cool_heat", status.optInt("cool_heat"), 0, 1);
    }

    private void bindRow(LinearLayout row, final TextView text, final String key, int value,
                         final int min, final int max) {
        put(text, key, value);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NumberPicker picker = new NumberPicker(ActivityDeviceThermostatKD5P5Argument.this);
                // NumberPicker takes no negative values, so the picker shows value - min.
                picker.setMinValue(0);
                picker.setMaxValue(max - min);
                picker.setValue(Math.max(0, Math.min(max - min, args.optInt(key) - min)));
                new AlertDialog.Builder(ActivityDeviceThermostatKD5P5Argument.this)
                        .setView(picker)
                        .setPositiveButton(R.string.button_ok, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                put(text, key, picker.getValue() + min);
                            }
                        })
                        .show();
            }
        });
    }

    private void put(TextView text, String key, int value) {
        try {
            args.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        text.setText("cool_heat".equals(key)
                ? getString(value == 0 ? R.string.text_hot : R.string.text_refrigeration)
                : String.valueOf(value));
    }

    public void onClick() {
        Intent data = new Intent();
        data.putExtra("args", args.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
