/*
 * Shows, adds or deletes the serial number of an external sensor attached to a device. On create,
 * loadSensorSn parses the device's extraJson and shows either the serial row or the add row,
 * depending on whether sensor_out has a value. bindListeners then attaches dialogs. Adding
 * validates a 12-digit serial, and deleting sends an empty one. Each sends a "set" command that
 * carries only sensor_out. The two rows are swapped only when the device reports a result.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceK9C5SensorOutSn extends BaseActivity {
    @BindView(R.id.addSn)
    ImageView addSn;
    @BindView(R.id.addLayout)
    LinearLayout addLayout;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.layoutSn)
    LinearLayout layoutSn;
    @BindView(R.id.edit_text)
    EditText editText;
    /**
     * Assigned in loadSensorSn and used later by both click handlers. loadSensorSn must therefore
     * run before any click can happen.
     */
    private DeviceParcel device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_k9c5_sensor_out_sn);
        ButterKnife.bind(this);
        setupToolbar();
        loadSensorSn();
        bindListeners();

    }

    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(getBaseContext(), R.color.theme_color_accent));
        toolbar = findViewById(R.id.tb);
        toolbar.setTitle("传感器设置");
        setSupportActionBar(toolbar);
    }

    private void loadSensorSn() {
        device = getIntent().getParcelableExtra("dev");
        // extraJson is handed straight to the JSONObject constructor. A parse failure lands in the
        // catch below.
        String statusString = device.extraJson;
        try {
            JSONObject deviceStatus = new JSONObject(statusString);
            // The explicit "" default makes a missing key and an empty value mean the same thing:
            // no sensor.
            String sensorSn = deviceStatus.optString("sensor_out", "");
            boolean hasSn;
            // For example, "123456789012" gives hasSn true, which shows the serial row and hides
            // the add row. An empty value gives the reverse.
            hasSn = !sensorSn.equals("") ? true : false;
            layoutSn.setVisibility(hasSn ? View.VISIBLE : View.GONE);
            if (hasSn) editText.setText(sensorSn);
            addLayout.setVisibility(hasSn ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            // On a parse failure neither visibility call runs, so both rows keep their layout
            // defaults.
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        // A single DeviceApi instance serves both the add and the delete dialogs.
        final DeviceApi deviceApi = new DeviceApi();
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceK9C5SensorOutSn.this);
                View layout = getLayoutInflater().inflate(R.layout.add_sn_edit_text, null);
                // Searching the inflated dialog layout finds the dialog's own edit_text, not the
                // activity field bound to the same id.
                final EditText text = layout.findViewById(R.id.edit_text);
                builder.setTitle("传感器sn");
                builder.setView(layout);
                builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh object holds only sensor_out, so this command carries none of
                        // the device's other status fields.
                        JSONObject deviceStatus = new JSONObject();
                        // Trimmed before validation, so surrounding spaces are tolerated.
                        final String sn = text.getText().toString().trim();
                        try {
                            //sn须为12位数字
                            if (!sn.matches("(\\d){12}"))
                                ToastUtils.showLongToast(getBaseContext(), "该sn无效，请重新设置！");
                            else {
                                // Reached only for exactly twelve digits. "123456789012" passes,
                                // while "12345" or "12345678901a" is rejected with the toast and
                                // nothing is sent.
                                deviceStatus.put("sensor_out", sn);
                                deviceApi.sendDeviceCommand(device, deviceStatus, "set", new DeviceListener() {
                                    @Override
                                    public void onResult(JSONObject json) {
                                        // The new serial is shown only after the device answers.
                                        // Until then the add row stays visible.
                                        editText.setText(sn);
                                        addLayout.setVisibility(View.GONE);
                                        layoutSn.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onConnected() {

                                    }

                                    @Override
                                    public void onDisconnected() {

                                    }

                                    @Override
                                    public void onFailed(ApiException e) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.button_cancel), null);
                // The negative button has no listener, so cancelling just dismisses the dialog.
                builder.show();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceK9C5SensorOutSn.this);
                builder.setTitle(getString(R.string.msg_warning_delete));
                builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject deviceStatus = new JSONObject();
                        try {
                            // An empty sensor_out is what loadSensorSn and the parameter screen
                            // both read as no sensor attached.
                            deviceStatus.put("sensor_out", "");
                            deviceApi.sendDeviceCommand(device, deviceStatus, "set", new DeviceListener() {
                                @Override
                                public void onResult(JSONObject json) {
                                    // Once the device confirms, the screen returns to the add row.
                                    editText.setText("");
                                    addLayout.setVisibility(View.VISIBLE);
                                    layoutSn.setVisibility(View.GONE);
                                }

                                @Override
                                public void onConnected() {

                                }

                                @Override
                                public void onDisconnected() {

                                }

                                @Override
                                public void onFailed(ApiException e) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                builder.setNegativeButton(getString(R.string.button_cancel), null);
                builder.create().show();
            }
        });

    }
}
