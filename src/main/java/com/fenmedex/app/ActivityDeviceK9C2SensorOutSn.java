/*
 * Lets the user set or remove the "sensor_out" serial number of the device passed in the "dev"
 * Intent extra. The first display comes from that device's extraJson: a non-empty "sensor_out"
 * shows the serial row with the number, and otherwise the add row is shown. Later status updates
 * switch the same two rows in the same way. Adding opens a dialog that sends the text only if it
 * is exactly twelve digits. Deleting asks for confirmation and then sends an empty string.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceK9C2SensorOutSn extends DeviceControlActivity {
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.addSn)
    ImageView addSn;
    @BindView(R.id.addLayout)
    LinearLayout addLayout;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.layoutSn)
    LinearLayout layoutSn;
    /**
     * Shows the current sensor serial number, filled from extraJson and from each status update.
     */
    @BindView(R.id.edit_text)
    EditText editText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_k9c2_sensor_out_sn);
        ButterKnife.bind(this);

        initToolbar();
        // showInitialSensor replaces the inherited device with the "dev" extra before any click
        // listener can send.
        showInitialSensor();
        initClickListeners();

    }

    private void initToolbar() {
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(getBaseContext(), R.color.theme_color_accent));
        tb = findViewById(R.id.tb);
        tb.setTitle("传感器设置");

        setSupportActionBar(tb);
    }

    private void showInitialSensor() {
        DeviceParcel dev = getIntent().getParcelableExtra("dev");
        device = dev;
        String extraJson = device.extraJson;
        try {
            // If extraJson cannot be parsed, the exception is only printed and both rows keep
            // their layout visibility.
            JSONObject jsonObject = new JSONObject(extraJson);
            // With "" as the default, a missing key and an empty value are treated alike: both
            // show the add row and hide the serial row.
            String sensor_out = jsonObject.optString("sensor_out", "");
            boolean isSensorOut = !sensor_out.equals("");
            layoutSn.setVisibility(isSensorOut ? View.VISIBLE : View.GONE);
            if (isSensorOut) {
                editText.setText(sensor_out);
            }
            addLayout.setVisibility(isSensorOut ? View.GONE : View.VISIBLE);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initClickListeners() {
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceK9C2SensorOutSn.this);
                final LayoutInflater inflater = getLayoutInflater();
                final View dialogLayout = inflater.inflate(R.layout.add_sn_edit_text, null);
                final EditText snEditText = dialogLayout.findViewById(R.id.edit_text);
                builder.setTitle("传感器sn");
                builder.setView(dialogLayout);

                builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject payload = new JSONObject();
                        String sn = snEditText.getText().toString().trim();
                        try {
                            // The trimmed text must be exactly twelve digits. "123456789012" is
                            // sent, while "12345" or "12345678901a" only shows a long toast, and
                            // the dialog closes without sending.
                            boolean faultInput = !sn.matches("(\\d){12}");
                            if (faultInput) {
                                ToastUtils.showLongToast(getBaseContext(), "该sn无效，请重新设置！");
                            } else {
                                payload.put("sensor_out", sn);
                                sendWithFeedback(payload);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.button_cancel), null);
                builder.show();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceK9C2SensorOutSn.this);
                builder.setTitle(getString(R.string.msg_warning_delete));
                builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject payload = new JSONObject();
                        try {
                            // Removal is sent as an empty "sensor_out", the same value
                            // onStatusUpdated treats as having no sensor.
                            payload.put("sensor_out", "");
                            sendWithFeedback(payload);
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

    @Override
    protected void onStatusUpdated(JSONObject stats) {
        super.onStatusUpdated(stats);
        Logger.v("refresh status" + stats.toString());
        // The value comes from the inherited status object. optString returns an empty string for
        // a missing key, which shows the add row.
        String sensor_out = status.optString("sensor_out");
        if (sensor_out.equals("")) {
            addLayout.setVisibility(View.VISIBLE);
            layoutSn.setVisibility(View.GONE);
        } else {
            editText.setText(sensor_out);
            addLayout.setVisibility(View.GONE);
            layoutSn.setVisibility(View.VISIBLE);
        }
    }

}
