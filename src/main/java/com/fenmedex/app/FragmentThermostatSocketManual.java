/*
 * Shows a thermostat socket's manual-mode settings and lets the user change them. Device status
 * arrives as JSON: first from the fragment arguments under "data", then from a broadcast receiver.
 * refreshStatus copies it into the views and into the shared manualConf and autoConf arrays. The
 * power, moon and sun buttons and the two-value seek bar edit those arrays in place and send them
 * back through the host ActivityDeviceThermostatSocket's sendCommand. A lock flag starts on and is
 * toggled by the lock button; while it is on, button edits and the alarm screen are blocked.
 */
package com.fenmedex.app;

import android.app.Activity;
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

import com.orhanobut.logger.Logger;
import com.fenmedex.app.widget.DoubleSemicircleSeekBView;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentThermostatSocketManual extends Fragment {

    private DoubleSemicircleSeekBView semicircleSeekBar;
    private Button moonButton, powerButton, sunButton, lockButton;
    private TextView tempText, moonText, sunText;
    private ImageView alarmIcon;
    /**
     * Array from the last status with conf_M. As refreshStatus reads it, slot 0 is power (1 on),
     * slot 1 is mode (1 moon, 0 sun), and slots 2 and 3 are the moon and sun temperatures. It
     * stays null until such a status arrives, and the handlers do nothing while it is null.
     */
    private JSONArray manualConf = null;
    /**
     * Taken from conf_A together with conf_M. A button click that leaves power on writes 0 to its
     * slot 0, and it is then sent along with conf_M.
     */
    private JSONArray autoConf = null;
    private ActivityDeviceThermostatSocket activity = null;
    /**
     * Set by an empty status object; while true, the lock and mode buttons do nothing.
     */
    private boolean statusEmpty = false;
    private boolean locked = true;
    /**
     * Last non-empty status, used here only for logging when the alarm screen opens.
     */
    private JSONObject oldStatus = null;
    /**
     * Last h_s value; a non-zero value shows the alarm icon and lets a tap open the alarm screen.
     */
    private int alarmStatus = 0;

    /**
     * Opens the alarm screen with the device serial number only when unlocked and h_s was
     * non-zero; request code 8 is matched in onActivityResult.
     */
    View.OnClickListener alarmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (locked) {
                showLockMessage();
            } else {
                Intent intent = new Intent();
                if (alarmStatus != 0) {
                    intent.setClass(getActivity(), ActivityAppAlarmMsg.class);
                    intent.putExtra("sn", activity.getDeviceSn());
                    Logger.d("initData mOldStatus=" + oldStatus.toString());
                    startActivityForResult(intent, 8);
                }
            }
        }
    };

    DoubleSemicircleSeekBView.ValueChangedListener seekBarListener = new DoubleSemicircleSeekBView.ValueChangedListener() {
        @Override
        public void onTouched() {
            if (locked) {
                showLockMessage();
            }
        }

        @Override
        public void onValueChanging(int value) {
            // getDrawMoonArc tells which arc is being dragged, so only that label follows the drag
            // and the other keeps its value.
            if (semicircleSeekBar.getDrawMoonArc()) {
                moonText.setText(getString(R.string.text_transform_int_temperature, value));
            } else {
                sunText.setText(getString(R.string.text_transform_int_temperature, value));
            }
        }

        @Override
        public void onValueChanged(int moon, int sun) {
            // With no conf_M array received there is nothing to patch, so the new values are
            // dropped.
            if (manualConf == null) {
                return;
            }
            try {
                // Slots 2 and 3 take the new values, e.g. moon 18 and sun 24 turn [1,1,20,26] into
                // [1,1,18,24]; only conf_M is sent here.
                manualConf.put(2, moon);
                manualConf.put(3, sun);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("conf_M", manualConf);
                activity.sendCommand(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (locked) {
                showLockMessage();
                return;
            } else {
                // Before any status arrives, or after an empty one, the arrays may be missing, so
                // clicks are ignored.
                if (statusEmpty || manualConf == null) {
                    return;
                } else {
                    switch (v.getId()) {
                        case R.id.buttonPower:
                            // Power flips the button's own selected state and writes it to slot 0
                            // as 1 or 0.
                            powerButton.setSelected(!powerButton.isSelected());
                            try {
                                manualConf.put(0, powerButton.isSelected() ? 1 : 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Moon and sun exclude each other: the chosen one writes slot 1 (1 moon, 0
                        // sun) and picks the arc the seek bar edits.
                        case R.id.buttonMonth:
                            sunButton.setSelected(false);
                            moonButton.setSelected(true);
                            semicircleSeekBar.setDrawMoonArc(true);
                            try {
                                manualConf.put(1, 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.buttonSun:
                            sunButton.setSelected(true);
                            moonButton.setSelected(false);
                            semicircleSeekBar.setDrawMoonArc(false);
                            try {
                                manualConf.put(1, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // The locked case returned above, so this block runs on every click that gets
                    // here. It makes the mode buttons and the seek bar follow the power state.
                    if (!locked) {
                        moonButton.setEnabled(powerButton.isSelected());
                        sunButton.setEnabled(powerButton.isSelected());
                        semicircleSeekBar.setOpen(powerButton.isSelected());
                        if (powerButton.isSelected()) {
                            // Mode is re-read from slot 1, so turning power on restores the saved
                            // mode; e.g. slot 1 = 0 selects sun and draws the sun arc.
                            moonButton.setSelected(manualConf.optInt(1) == 1);
                            sunButton.setSelected(manualConf.optInt(1) == 0);
                            semicircleSeekBar.setDrawMoonArc(moonButton.isSelected());
                            try {
                                autoConf.put(0, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With power off no mode shows as selected, but slot 1 keeps its value
                            // for the next power-on.
                            moonButton.setSelected(false);
                            sunButton.setSelected(false);
                        }
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("conf_M", manualConf);
                        jsonObject.put("conf_A", autoConf);
                        activity.sendCommand(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Toggles the lock unless the last status was empty. The seek bar is focusable only while
     * unlocked, and a toast reports the new state.
     */
    View.OnClickListener lockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (statusEmpty) {
                return;
            } else {
                setLocked(!locked);
                if (locked) {
                    semicircleSeekBar.setFocusable(false);
                    showLockMessage();
                } else {
                    semicircleSeekBar.setFocusable(true);
                    ToastUtil.show(getActivity(), getString(R.string.text_thermostat_socket_open_lock_msg));
                }
            }
        }
    };

    /**
     * The bundle must not be null, because initData reads it directly; the status JSON string
     * under "data" is optional.
     */
    public static FragmentThermostatSocketManual newInstance(Bundle bundle) {
        FragmentThermostatSocketManual FragmentThermostatSocketManual = new FragmentThermostatSocketManual();
        FragmentThermostatSocketManual.setArguments(bundle);
        return FragmentThermostatSocketManual;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before listeners are set and before initData, because initData may call
        // refreshStatus, which writes into them.
        View contentView = inflater.inflate(R.layout.fragment_thermostat_socket_manual, container, false);
        bindViews((LinearLayout) contentView);
        setListeners();
        initData();
        return contentView;
    }

    private void bindViews(LinearLayout contentView) {
        semicircleSeekBar = contentView.findViewById(R.id.doubleSemicircle);
        moonButton = contentView.findViewById(R.id.buttonMonth);
        powerButton = contentView.findViewById(R.id.buttonPower);
        sunButton = contentView.findViewById(R.id.buttonSun);
        moonText = contentView.findViewById(R.id.textMonth);
        tempText = contentView.findViewById(R.id.textTemp);
        sunText = contentView.findViewById(R.id.textSun);
        alarmIcon = contentView.findViewById(R.id.imageAlarm);
        lockButton = contentView.findViewById(R.id.buttonLock);
    }

    private void setListeners() {
        semicircleSeekBar.setOnValueChangedListener(seekBarListener);
        moonButton.setOnClickListener(buttonClickListener);
        powerButton.setOnClickListener(buttonClickListener);
        sunButton.setOnClickListener(buttonClickListener);
        lockButton.setOnClickListener(lockClickListener);
        alarmIcon.setOnClickListener(alarmClickListener);
    }

    /**
     * Locks the controls and registers the status receiver on the host, then applies the argument
     * status if there is one. The cast requires the host to be ActivityDeviceThermostatSocket.
     */
    private void initData() {
        setLocked(true);
        showLockMessage();
        activity = (ActivityDeviceThermostatSocket) getActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenmedex.app.FragmentThermostatSocketManual");
        activity.registerReceiver(statusReceiver, filter);
        Bundle bundle = getArguments();
        Logger.d("initData: " + bundle.get("data"));
        String statusString = bundle.getString("data");
        // Without a "data" string the views keep their layout defaults until a broadcast arrives;
        // malformed JSON is only logged.
        if (statusString != null) {
            try {
                refreshStatus(new JSONObject(statusString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult" + " requestCode = " + requestCode + "\tresultCode = " + resultCode);
        // Only an OK result whose h_s extra is 0 sends {"h_s":0}; a missing extra reads as -1 and
        // sends nothing.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            int extra = data.getIntExtra("h_s", -1);
            if (extra == 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("h_s", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.sendCommand(jsonObject);
            }
        }
    }

    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("onReceive: " + intent.getStringExtra("data"));
            // The "data" extra must be present; an empty string is skipped, and text that is not
            // JSON is only logged.
            if (intent.getStringExtra("data").length() != 0) {
                try {
                    JSONObject status = new JSONObject(intent.getStringExtra("data"));
                    refreshStatus(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Applies whichever of conf_M/conf_A, h_s and temp_o are present and leaves the other views as
     * they are. An empty object only sets statusEmpty and keeps the previous arrays.
     */
    public void refreshStatus(JSONObject status) {
        if (status.length() == 0) {
            statusEmpty = true;
        } else {
            statusEmpty = false;
            oldStatus = status;
            Logger.d("refreshStatus: " + status.toString());
            if (status.has("conf_M")) {
                // These array objects are shared with the handlers, so later clicks edit and
                // resend them.
                manualConf = status.optJSONArray("conf_M");
                autoConf = status.optJSONArray("conf_A");
                powerButton.setSelected(manualConf.optInt(0) == 1);
                if (powerButton.isSelected()) {
                    // Enabled state changes only while unlocked; while locked the buttons keep
                    // their previous enabled state.
                    if (!locked) {
                        moonButton.setEnabled(true);
                        sunButton.setEnabled(true);
                    }
                    moonButton.setSelected(manualConf.optInt(1) == 1);
                    sunButton.setSelected(manualConf.optInt(1) == 0);
                    semicircleSeekBar.setDrawMoonArc(moonButton.isSelected());
                    semicircleSeekBar.setOpen(true);
                } else {
                    if (!locked) {
                        moonButton.setEnabled(false);
                        sunButton.setEnabled(false);
                    }
                    moonButton.setSelected(false);
                    sunButton.setSelected(false);
                    semicircleSeekBar.setOpen(false);
                }
                moonText.setText(getString(R.string.text_transform_int_temperature, manualConf.optInt(2)));
                sunText.setText(getString(R.string.text_transform_int_temperature, manualConf.optInt(3)));
                // Slots 2 and 3 set both the labels and the seek bar positions; a missing slot
                // reads as 0 through optInt.
                semicircleSeekBar.setMoon(manualConf.optInt(2));
                semicircleSeekBar.setSun(manualConf.optInt(3));
            }
            if (status.has("h_s")) {
                alarmStatus = status.optInt("h_s");
                if (alarmStatus != 0) {
                    alarmIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's layout space.
                    alarmIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (status.has("temp_o")) {
                tempText.setText(getString(R.string.text_transform_int_temperature, status.optInt("temp_o")));
            }
        }
    }

    /**
     * Keeps the lock button's selected look and the locked flag in step; change the lock only
     * through this method.
     */
    private void setLocked(boolean status) {
        lockButton.setSelected(status);
        locked = status;
    }

    private void showLockMessage() {
        ToastUtil.show(getActivity(), getString(R.string.text_thermostat_socket_lock_msg));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(statusReceiver);
    }
}
