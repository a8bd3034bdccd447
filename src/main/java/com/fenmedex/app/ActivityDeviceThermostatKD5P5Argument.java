package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KD5P5 parameters, from the "status" extra: "bg_cfg" holds the temperature correction [0] and
 * tolerance [1] (as ActivityAppParameterSeting reads them), the heating upper limit [2] and the
 * cooling lower limit [3]; run mode "cool_heat" (0 heating, 1 cooling). Each row opens a picker;
 * OK returns {"bg_cfg": [...], "cool_heat": n} in "args".
 */
public class ActivityDeviceThermostatKD5P5Argument extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.textCorrectionTemp)
    TextView mTextCorrectionTemp;
    @BindView(R.id.layoutCorrectionTemp)
    LinearLayout mLayoutCorrectionTemp;
    @BindView(R.id.textTolerance)
    TextView mTextTolerance;
    @BindView(R.id.layoutTolerance)
    LinearLayout mLayoutTolerance;
    @BindView(R.id.textHeatLimit)
    TextView mTextHeatLimit;
    @BindView(R.id.layoutHeatLimit)
    LinearLayout mLayoutHeatLimit;
    @BindView(R.id.textCoolLimit)
    TextView mTextCoolLimit;
    @BindView(R.id.layoutCoolLimit)
    LinearLayout mLayoutCoolLimit;
    @BindView(R.id.textRunMode)
    TextView mTextRunMode;
    @BindView(R.id.layoutRunMode)
    LinearLayout mLayoutRunMode;

    private JSONObject args = new JSONObject();
    private JSONArray bgCfg = new JSONArray();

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
        JSONArray cfg = status.optJSONArray("bg_cfg") == null ? new JSONArray() : status.optJSONArray("bg_cfg");
        bindRow(mLayoutCorrectionTemp, mTextCorrectionTemp, R.string.text_temp_correction, "0", cfg.optInt(0), -9, 9);
        bindRow(mLayoutTolerance, mTextTolerance, R.string.text_tolerance, "1", cfg.optInt(1, 1), 1, 9);
        bindRow(mLayoutHeatLimit, mTextHeatLimit, R.string.text_heat_limit, "2", cfg.optInt(2, 35), 5, 35);
        bindRow(mLayoutCoolLimit, mTextCoolLimit, R.string.text_cool_limit, "3", cfg.optInt(3, 5), 5, 35);
        bindRow(mLayoutRunMode, mTextRunMode, R.string.text_run_mode, "cool_heat", status.optInt("cool_heat"), 0, 1);
    }

    private void bindRow(LinearLayout row, final TextView text, final int title, final String key,
                         int value, final int min, final int max) {
        put(text, key, value);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NumberPicker picker = new NumberPicker(ActivityDeviceThermostatKD5P5Argument.this);
                // NumberPicker takes no negative values, so it holds value - min and shows the value
                // as the row does. Its input field keeps only digits from a formatter, so the words
                // and minus signs go in as displayed values.
                String[] labels = new String[max - min + 1];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = label(key, i + min);
                }
                picker.setMinValue(0);
                picker.setMaxValue(max - min);
                picker.setDisplayedValues(labels);
                picker.setValue(Math.max(0, Math.min(max - min, value(key) - min)));
                new AlertDialog.Builder(ActivityDeviceThermostatKD5P5Argument.this)
                        .setTitle(title)
                        .setView(picker)
                        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                put(text, key, picker.getValue() + min);
                            }
                        })
                        .show();
            }
        });
    }

    /** A bg_cfg index ("0" to "3") or the key "cool_heat". */
    private int value(String key) {
        return "cool_heat".equals(key) ? args.optInt(key) : bgCfg.optInt(Integer.parseInt(key));
    }

    private void put(TextView text, String key, int value) {
        try {
            if ("cool_heat".equals(key)) {
                args.put(key, value);
            } else {
                bgCfg.put(Integer.parseInt(key), value);
                args.put("bg_cfg", bgCfg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        text.setText(label(key, value));
    }

    private String label(String key, int value) {
        return "cool_heat".equals(key)
                ? getString(value == 0 ? R.string.text_hot : R.string.text_refrigeration)
                : String.valueOf(value);
    }

    @OnClick(R.id.buttonOk)
    public void onClick() {
        Intent data = new Intent();
        data.putExtra("args", args.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
