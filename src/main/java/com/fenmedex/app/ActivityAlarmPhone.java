/*
 * Shows a device's alarm phone entries in a list and lets the user add one through a dialog. Each
 * status update calls loadAlarmPhones, which asks DeviceApi for the device state, turns the
 * "sim_info" array into maps keyed "phoneNum" and "type", and hands the new list to the adapter.
 * The add dialog checks the number as it is typed, storing the result in validPhone. On OK it
 * sends a JSON command with the device password, the next index, the number and a type bit mask
 * through sendWithFeedback. The OK handler reads validPhone and the dialog's views, so a new
 * dialog must reset them first.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.logging.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAlarmPhone extends DeviceControlActivity {

    /**
     * Starts empty and is handed to the adapter at creation. loadAlarmPhones replaces it with a
     * new list rather than filling it, so the adapter sees the new data only through setItems.
     */
    ArrayList<HashMap<String, String>> simInfoList = new ArrayList<>();
    private DeviceApi requester;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.myAlarmPhone)
    RecyclerView myAlarmPhone;
    private AlarmPhoneAdapter adapter;
    EditText phoneNumEdit;
    CheckBox smsEnableBox;
    CheckBox phoneEnableBox;
    /**
     * Written by the text watcher on every edit and read by the OK handler, so it reflects the
     * text at the moment OK is pressed.
     */
    private boolean validPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_alarm);
        ButterKnife.bind(this);
        initPhoneList();
    }

    private void initPhoneList() {
        requester = new DeviceApi();
        //初始化myAlarmPhone
        myAlarmPhone.setItemAnimator(new DefaultItemAnimator());
        myAlarmPhone.setHasFixedSize(true);
        //LinearLayoutManager通常用于实现类似ListView的控件
        myAlarmPhone.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmPhoneAdapter(this, simInfoList);
        myAlarmPhone.setAdapter(adapter);
    }

    private void loadAlarmPhones() {
        // Only onResult acts. Connection changes and failures leave the current list on screen
        // unchanged.
        requester.getDeviceState(device, new DeviceListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onResult(JSONObject status) {
                Logger.d("alarm_phone data" + status.toString());
                JSONArray simInfoArray = status.optJSONArray("sim_info");
                // A state without "sim_info" keeps the previous list instead of clearing it.
                if (simInfoArray == null) {
                    return;
                }
                // A fresh list is built and then swapped in with setItems, so the list the adapter
                // is showing is never changed in place.
                simInfoList = new ArrayList<>();
                for (int i = 0; i < simInfoArray.length(); i++) {
                    JSONObject info = simInfoArray.optJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    // optString gives an empty string for a missing key. "type" holds the bit mask
                    // that buildSimType produces, and bindItem parses it back to an int.
                    map.put("phoneNum", info.optString("num"));
                    map.put("type", info.optString("type"));
                    simInfoList.add(map);
                }
                adapter.setItems(simInfoList);
            }

            @Override
            public void onFailed(ApiException error) {

            }
        });
    }

    @OnClick(R.id.addItem)
    public void onAddItemClicked() {
        // A new dialog starts with an empty number, so the last dialog's check no longer holds.
        validPhone = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alarm_phone_type_and_num_dialog, null);
        phoneNumEdit = (EditText) dialogView.findViewById(R.id.phoneNum);
        phoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (phoneNumEdit != null) {

                    String phoneInput = phoneNumEdit.getText().toString();
                    // The untrimmed text is checked, so a number with a space before or after it
                    // fails the pattern even though the OK handler trims.
                    validPhone = isValidPhone(phoneInput);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        smsEnableBox = (CheckBox) dialogView.findViewById(R.id.smsEnable);
        phoneEnableBox = (CheckBox) dialogView.findViewById(R.id.phoneEnable);

        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                JSONObject info = new JSONObject();

                try {
                    if (validPhone) {
                        // The new entry takes the next free slot: with two entries shown, index is
                        // 2.
                        int index = adapter.getItemCount();
                        String phoneNum = phoneNumEdit.getText().toString().trim();
                        boolean smsEnable = smsEnableBox.isChecked();
                        boolean phoneEnable = phoneEnableBox.isChecked();
                        // No more than six entries are allowed. With six shown, only the toast
                        // appears and nothing is sent.
                        if (adapter.getItemCount() < 6) {
                            info.put("p_w", device.password);
                            info.put("sim_info_index", index);
                            info.put("sim_num", phoneNum);
                            info.put("sim_type", buildSimType(smsEnable, phoneEnable));
                            // The list is not changed here. It is rebuilt when a status update
                            // runs loadAlarmPhones.
                            sendWithFeedback(info);
                        } else {
                            ToastUtils.showShortToast(getBaseContext(), "最多只能设置6个");
                        }
                    } else {
                        ToastUtils.showShortToast(getBaseContext(), "请输入正确手机号！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Bit 0 marks SMS alarm and bit 1 marks phone alarm. Both checked gives 1 + 2 = 3, phone only
     * gives 2, and neither gives 0, matching the cases in typeText.
     */
    private int buildSimType(boolean smsEnable, boolean phoneEnable) {
        return (smsEnable ? 0b1 : 0b0) + (phoneEnable ? 0b10 : 0b0);
    }

    /**
     * The number must be exactly 11 digits, start with 1, and have 3, 4, 5, 7 or 8 as its second
     * digit. "13912345678" passes, while "12912345678" and a 10-digit string fail.
     */
    public static boolean isValidPhone(String number) {
        return (!TextUtils.isEmpty(number)
                && number.matches("[1][34578]\\d{9}"));
    }

    @Override
    protected void onStatusUpdated(JSONObject data) {
        super.onStatusUpdated(data);
        // The list is reloaded after every status update, and this is also how a newly sent entry
        // comes to appear.
        loadAlarmPhones();
    }

    private class AlarmPhoneViewHolder extends RecyclerView.ViewHolder {
        TextView alarmTypeText;
        TextView phoneNumText;
        LinearLayout itemLayout;

        private AlarmPhoneViewHolder(View view) {
            super(view);
            phoneNumText = (TextView) view.findViewById(R.id.phoneNum);
            alarmTypeText = (TextView) view.findViewById(R.id.alarmType);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
        }
    }

    /**
     * Reads the "phoneNum" and "type" maps held in items. Its count also sets the index and the
     * six-entry limit in the add dialog.
     */
    private class AlarmPhoneAdapter extends RecyclerView.Adapter {
        Context context;

        private ArrayList<HashMap<String, String>> items;

        private AlarmPhoneAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.items = items;
            this.context = context;
        }

        private void setItems(ArrayList<HashMap<String, String>> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public AlarmPhoneViewHolder createItemView(ViewGroup parent, int viewType) {
            // The view is inflated with no parent, so the item layout's root layout parameters are
            // not applied here.
            return new AlarmPhoneViewHolder(View.inflate(context, R.layout.alarm_phone_item, null));
        }

        /**
         * Turns the type bit mask into a label. Any value outside 0 to 3 yields an empty string.
         */
        private String typeText(int type) {
            String message = "";
            switch (type) {
                case 0:
                    message = "无电话、短信报警";
                    break;
                case 1:
                    message = "短信报警";
                    break;
                case 2:
                    message = "电话报警";
                    break;
                case 3:
                    message = "短信和电话报警";
                    break;

            }
            return message;
        }

        public void bindItem(AlarmPhoneViewHolder holder, int position) {
            HashMap<String, String> item = items.get(position);
            holder.phoneNumText.setText(item.get("phoneNum"));
            // The stored type must be a decimal integer string. Integer.valueOf throws
            // NumberFormatException for anything else, including the empty string that optString
            // gives for a missing key.
            int type = Integer.valueOf(item.get("type"));

            holder.alarmTypeText.setText(typeText(type));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((AlarmPhoneViewHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }
    }
}
