/*
 * Shows and edits the auto schedule of a thermostat socket, held as the conf_A array. Status comes
 * first from the "data" argument and later from broadcasts; refreshStatus copies conf_A and conf_M
 * out of it, sets the day buttons from the day bitmask and redraws through showConf. A click does
 * nothing until autoConf exists, and nothing but the lock works while locked. Each accepted change
 * edits autoConf in place, sends conf_A (with conf_M when known) through the hosting
 * ActivityDeviceThermostatSocket, and redraws at once without waiting for the next status.
 */
package com.fenmedex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auto page of the thermostat socket, the twin of FragmentThermostatSocketManual for conf_A:
 * [0] auto on (1) or off, [1] moon (1) or sun (0) temperature, [2] the days it runs (bit i for
 * checkBox[i]), [3] moon and [4] sun temperature. Like the manual page it starts locked.
 */
public class FragmentThermostatSocketAuto extends Fragment {

    @BindView(R.id.textTemp)
    TextView mTextTemp;
    @BindView(R.id.imageMonth)
    ImageView mImageMonth;
    @BindView(R.id.textMonth)
    TextView mTextMonth;
    @BindView(R.id.imageSun)
    ImageView mImageSun;
    @BindView(R.id.textSun)
    TextView mTextSun;
    @BindView(R.id.imageAlarm)
    ImageView mImageAlarm;
    @BindView(R.id.buttonLock)
    Button mButtonLock;
    @BindView(R.id.buttonSet)
    Button mButtonSet;
    @BindView(R.id.buttonMonth)
    Button mButtonMonth;
    @BindView(R.id.buttonPower)
    Button mButtonPower;
    @BindView(R.id.buttonSun)
    Button mButtonSun;
    @BindView(R.id.linearLock)
    LinearLayout mLinearLock;
    /**
     * The order here defines the bitmask: check7 is bit 0, check1 bit 1, up to check6 as bit 6.
     */
    @BindViews({R.id.check7, R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5, R.id.check6})
    Button[] checkBox;

    private Unbinder unbinder;
    private ActivityDeviceThermostatSocket activity;
    /**
     * Last conf_A from a status, edited in place by clicks. While it is null, every click returns
     * early.
     */
    private JSONArray autoConf;
    /**
     * Last conf_M, sent back unchanged with each conf_A. The one exception is turning auto on,
     * which zeroes its first entry.
     */
    private JSONArray manualConf;
    private boolean locked = true;

    /**
     * Receives status pushed while the view exists, as a JSON string in the "data" extra.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshStatus(new JSONObject(intent.getStringExtra("data")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mButtonLock) {
                // The lock cannot be toggled before any conf_A has arrived.
                if (autoConf == null) {
                    return;
                }
                setLocked(!locked);
                ToastUtil.show(getActivity(), getString(locked ? R.string.text_thermostat_socket_lock_msg
                        : R.string.text_thermostat_socket_open_lock_msg));
                return;
            }
            // Checked before the null check, so a locked page toasts even while it has no config.
            if (locked) {
                ToastUtil.show(getActivity(), getString(R.string.text_thermostat_socket_lock_msg));
                return;
            }
            if (autoConf == null) {
                return;
            }
            try {
                if (v == mButtonPower) {
                    // Toggles between 1 and 0. Any value other than 1 becomes 1.
                    autoConf.put(0, autoConf.optInt(0) == 1 ? 0 : 1);
                    // Auto and manual exclude each other, as the manual page's power does.
                    if (autoConf.optInt(0) == 1 && manualConf != null) {
                        manualConf.put(0, 0);
                    }
                } else if (v == mButtonMonth) {
                    autoConf.put(1, 1);
                } else if (v == mButtonSun) {
                    autoConf.put(1, 0);
                } else if (v == mButtonSet) {
                    // Example: check7 and check2 selected set bits 0 and 2, so days is 1 + 4 = 5.
                    int days = 0;
                    for (int i = 0; i < checkBox.length; i++) {
                        if (checkBox[i].isSelected()) {
                            days |= 1 << i;
                        }
                    }
                    autoConf.put(2, days);
                } else {
                    // A day button: chosen days are sent with Set.
                    v.setSelected(!v.isSelected());
                    return;
                }
                // Both arrays go in one command, so a manual switch-off made above travels with
                // the auto change.
                JSONObject args = new JSONObject();
                args.put("conf_A", autoConf);
                if (manualConf != null) {
                    args.put("conf_M", manualConf);
                }
                activity.sendCommand(args);
                // Redraws from the local edit; the next status may overwrite it.
                showConf();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public static FragmentThermostatSocketAuto newInstance(Bundle bundle) {
        FragmentThermostatSocketAuto fragment = new FragmentThermostatSocketAuto();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_thermostat_socket_auto, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        for (View v : new View[]{mButtonLock, mButtonSet, mButtonMonth, mButtonPower, mButtonSun}) {
            v.setOnClickListener(clickListener);
        }
        for (Button b : checkBox) {
            b.setOnClickListener(clickListener);
        }
        // The host must be an ActivityDeviceThermostatSocket, or this cast throws.
        activity = (ActivityDeviceThermostatSocket) getActivity();
        // Registered here and unregistered in onDestroyView, so pushes only reach a live view.
        activity.registerReceiver(statusReceiver, new IntentFilter("com.fenmedex.app.FragmentThermostatSocketAuto"));
        // Puts the lock button in its selected state to match the initial locked flag.
        setLocked(true);
        try {
            refreshStatus(new JSONObject(getArguments().getString("data")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentView;
    }

    private void setLocked(boolean locked) {
        this.locked = locked;
        mButtonLock.setSelected(locked);
    }

    private void refreshStatus(JSONObject status) {
        // Temperature text keeps its last value when a status lacks temp_o.
        if (status.has("temp_o")) {
            mTextTemp.setText(getString(R.string.text_transform_int_temperature, status.optInt("temp_o")));
        }
        // Any nonzero h_s shows the alarm.
        mImageAlarm.setVisibility(status.optInt("h_s") != 0 ? View.VISIBLE : View.INVISIBLE);
        manualConf = status.optJSONArray("conf_M");
        // A status without a conf_A array sets this to null, which disables clicks but leaves the
        // last drawn values on screen.
        autoConf = status.optJSONArray("conf_A");
        if (autoConf != null) {
            int days = autoConf.optInt(2);
            for (int i = 0; i < checkBox.length; i++) {
                // The shift binds before the mask. With days = 5, i = 0 and i = 2 give 1, so only
                // check7 and check2 are selected.
                checkBox[i].setSelected((days >> i & 1) == 1);
            }
            showConf();
        }
    }

    private void showConf() {
        boolean on = autoConf.optInt(0) == 1;
        boolean moon = autoConf.optInt(1) == 1;
        mButtonPower.setSelected(on);
        // The mode buttons light only while auto is on, but the images always show the stored
        // mode.
        mButtonMonth.setSelected(on && moon);
        mButtonSun.setSelected(on && !moon);
        mImageMonth.setSelected(moon);
        mImageSun.setSelected(!moon);
        mTextMonth.setText(getString(R.string.text_transform_int_temperature, autoConf.optInt(3)));
        mTextSun.setText(getString(R.string.text_transform_int_temperature, autoConf.optInt(4)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same activity the receiver was registered on in onCreateView.
        getActivity().unregisterReceiver(statusReceiver);
        unbinder.unbind();
    }
}
