/*
 * Drives a device screen that lists the device's attached sub-devices in a two-column grid, shows
 * one sub-device's alarm history in a bottom popup, and starts pairing a new sub-device by type.
 * Each status update from the base class rewrites the shared subDevices list from the
 * "subdev_status" array and merges in stored message counts from AlarmMsgDao. It then refreshes
 * the adapter and requests new messages, which AlarmMsgDao stores. The adapter fills per-type
 * labels and icons at bind time. It also reads the hasAlarm and hasLowPower fields that
 * getStatusText sets as a side effect, so those two must be reset before each call. The type
 * dialog and alarm popup are rebuilt on every open and kept in fields so their close handlers and
 * onDestroy can dismiss them.
 */
package com.fenmedex.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.adapter.AlarmMsgAdapter;
import com.fenmedex.app.adapter.DetectorTypeAdapter;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.component.TimeLabel;
import com.fenmedex.app.db.AlarmMsgDao;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is handed to DetectorTypeAdapter as its type click listener, and onTypeClick turns
 * the chosen index into a zone type for pairing.
 */
public class ActivityDeviceThermostKp11c4 extends DeviceControlActivity implements DetectorTypeAdapter.OnTypeClickListener {

    @BindView(R.id.recyclerViewProtector)
    RecyclerView recyclerViewProtector;

    /**
     * Scratch flags written by getStatusText and read straight after by bindHolder for the same
     * row; bindHolder clears them before each call so one row's state does not carry into the
     * next.
     */
    boolean hasAlarm = false;
    boolean hasLowPower = false;
    /**
     * The same list instance is handed to ProtectorAdapter, so clearing and refilling it in
     * onStatusUpdated changes the adapter's data directly.
     */
    ArrayList<SubDevice> subDevices = new ArrayList<>();
    @BindView(R.id.tb)
    Toolbar tb;
    RecyclerView alarmRecycler, typeRecycler;
    PopupWindow alarmPopup;
    AlertDialog typeDialog;
    Switch armSwitch;
    /**
     * Address of the sub-device whose popup was last opened; the clear-history confirmation
     * deletes messages for this address.
     */
    String selectedIeee;
    TextView cleanView, closeView, protectorNameView, protectorIeeeView;
    private ProtectorAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermost_kp11c4);
        // Binding must come before initToolbarAndGrid, which uses the bound recyclerViewProtector.
        ButterKnife.bind(this);
        switchToNetworkMode();
        initToolbarAndGrid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that may still be showing, so it does not outlive the activity's
        // window.
        if (alarmPopup != null) {
            alarmPopup.dismiss();
        }
    }

    private void initToolbarAndGrid() {
        //Toolbar设置
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary);
        // Looks up the same toolbar view that ButterKnife has already bound.
        tb = findViewById(R.id.tb);
        setSupportActionBar(tb);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two sub-device tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerViewProtector.setLayoutManager(gridLayoutManager);
        recyclerViewProtector.setHasFixedSize(true);
        recyclerViewProtector.setItemAnimator(new DefaultItemAnimator());

        // Passes the subDevices list itself, so later changes to that list are what the adapter
        // shows.
        adapter = new ProtectorAdapter(this, subDevices);
        recyclerViewProtector.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_thermostat_kp11c4, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.warnPhone: {
                Intent intent = new Intent();
                intent.setClass(this, ActivityAlarmPhone.class);
                // The alarm-phone screen receives both the device object and its serial number as
                // extras.
                intent.putExtra("device", device);
                intent.putExtra("sn", device.sn);
                startActivity(intent);
            }
            break;
            case R.id.searchDevice: {
                showTypePickerDialog();
            }
            break;
            default:
                break;
        }
        // Handled items still fall through to the base implementation instead of returning true
        // here.
        return super.onOptionsItemSelected(item);
    }

    private void showTypePickerDialog() {
        // Inflated with no parent because the view becomes the dialog window's content further
        // down.
        View view1 = getLayoutInflater().inflate(R.layout.kp11c4_sub_device_type_choose, null);
        typeRecycler = view1.findViewById(R.id.chooseTypeList);
        view1.findViewById(R.id.closePop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog.dismiss();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        typeRecycler.setLayoutManager(gridLayoutManager);
        typeRecycler.setItemAnimator(new DefaultItemAnimator());
        typeRecycler.setHasFixedSize(true);
        // The activity is passed as the adapter's type click listener, whose callback here is
        // onTypeClick.
        DetectorTypeAdapter detectorTypeAdapter = new DetectorTypeAdapter(this);
        typeRecycler.setAdapter(detectorTypeAdapter);
        typeDialog = new AlertDialog.Builder(this).create();
        typeDialog.setCanceledOnTouchOutside(true);
        // show runs before the window is configured, so the content set below replaces the layout
        // AlertDialog installs when it is first shown.
        typeDialog.show();
        Window window = typeDialog.getWindow();

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // The dialog takes 80 percent of each screen dimension; on a 1080 by 1920 display that
            // is 864 by 1536 pixels, with the cast dropping any fraction.
            int screenWidth = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8);  //设置弹出dialog的宽度
            int screenHeight = (int) (windowManager.getDefaultDisplay().getHeight() * 0.8);//设置弹出dialog的高度
            if (window != null) {
                window.setLayout(screenWidth, screenHeight);
                window.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.popwindow_bg_radius_20dp));//设置窗口背景
                window.setContentView(view1);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }


    private void switchToNetworkMode() {
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        // The base class handles the status first; the object is then annotated and sent back
        // before the sub-device list is rebuilt.
        super.onStatusUpdated(status);

        Logger.v("kp11c4 rsp:" + status.toString());
        try {
            // The arm state written into the received status comes from the shared
            // SlipButton.armed flag, and sendWithFeedback below sends the modified object back.
            if (SlipButton.armed) {
                status.put("armstate", 1);
            } else {
                status.putOpt("armstate", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendWithFeedback(status);
        status.optInt("armstate");

        // Each entry gives an address, name, zone type, status bits and conf; missing keys fall
        // back to an empty string or zero through the opt getters.
        JSONArray subDevStatus = status.optJSONArray("subdev_status");
        // Clearing also empties the list the adapter is displaying, because both hold the same
        // instance.
        subDevices.clear();

        for (int i = 0; i < subDevStatus.length(); ++i) {
            SubDevice subDevice = new SubDevice();
            JSONObject item = subDevStatus.optJSONObject(i);
            subDevice.ieeeAddr = item.optString("IEEE_addr");
            subDevice.name = item.optString("name");
            subDevice.zoneType = item.optInt("zonetype");
            subDevice.status = item.optInt("status");
            subDevice.conf = item.optInt("conf");
            subDevices.add(subDevice);
        }
        for (SubDevice subDevice : subDevices) {
            // The stored message summary is read before fetchAlarmMessages fetches new messages.
            // Counts shown therefore reflect what was saved before this update's request.
            ContentValues summary = AlarmMsgDao.getSummary(subDevice.ieeeAddr, getBaseContext());
            int num = summary.getAsInteger("msgNum");
            long recentTime = summary.getAsLong("timestamp");
            // With no stored count or no timestamp, the tile shows no message block and msgCount
            // stays null; fillTypeInfo later reaches the same hasMsg result from those two fields.
            if (num == 0 || recentTime == 0) {
                subDevice.hasMsg = false;
            } else {
                subDevice.msgCount = String.valueOf(num);
                subDevice.hasMsg = true;
                subDevice.lastTime = recentTime;
            }
        }

        // This is the same list the adapter already holds, so the call mainly triggers
        // notifyDataSetChanged and the grid redraws every tile.
        adapter.setItems(subDevices);

        fetchAlarmMessages();

    }

    /**
     * Tests one bit, counting from zero at the least significant end. For src 5 (binary 101), pos
     * 2 gives 5 & 4 = 4, so the result is true, and pos 1 gives 0, so the result is false. The
     * shift takes pos modulo 32, so only 0 to 31 select distinct bits.
     */
    private boolean isBitSet(int src, int pos) {
        return (src & (1 << pos)) != 0;
    }


    /**
     * Builds a tile's state text from its status bits and sets hasAlarm and hasLowPower as side
     * effects. Zero returns a fixed text at once. Otherwise only the first of bit 6, bit 1 and bit
     * 7 that is set adds its text, so bit 7 sets hasAlarm only when bits 6 and 1 are clear. Bit 2
     * only sets hasLowPower and leaves its text empty, and bit 0 adds the trigger text
     * independently. Example: 132 (bits 7 and 2) gives the alarm text and sets both flags, while
     * 192 (bits 7 and 6) gives only the offline text.
     */
    private String getStatusText(int statusValue) {
        String textAlarm = "", textOffline = "", textLowPower = "",
                textStealResistant = "", textTrigger = "";
        if (statusValue == 0) {
            return "关闭";
        } else if (isBitSet(statusValue, 6)) {
            textOffline = "离线或丢失";
        } else if (isBitSet(statusValue, 1)) {
            textStealResistant = "防拆";
        } else if (isBitSet(statusValue, 7)) {
            textAlarm = "报警";
            hasAlarm = true;
        }
        if (isBitSet(statusValue, 2)) {
            hasLowPower = true;
        }
        if (isBitSet(statusValue, 0)) {
            textTrigger = "触发";
        }
        // The five parts fill a format resource in a fixed order, and parts not chosen stay empty
        // strings.
        return getResources().getString(R.string.text_transform_string_string_string_string_string_null, textAlarm, textOffline, textLowPower, textStealResistant, textTrigger);
    }

    @Override
    public void onTypeClick(int type) {
        if (typeDialog != null) {
            typeDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(this, ActivityKP11C4SearchDeviceNearby.class);
        // The picker index becomes the zone type the search screen receives. For example, type 2
        // becomes 40, which fillTypeInfo shows with R.drawable.smart_smoke_detector.
        int zoneType = toZoneType(type);
        intent.putExtra("zonetype", zoneType);
        intent.putExtra("device", device);
        intent.putExtra("sn", device.sn);
        startActivity(intent);
    }

    /**
     * Maps picker indexes 1 to 12 to zone type codes. Any other index, 0 included, keeps the
     * default 21. Every value returned here has its own case in fillTypeInfo.
     */
    private int toZoneType(int type) {
        int v = 21;
        switch (type) {
            case 1: {
                v = 13;
            }
            break;
            case 2: {
                v = 40;
            }
            break;
            case 3: {
                v = 42;
            }
            break;
            case 4: {
                v = 43;
            }
            break;
            case 5: {
                v = 44;
            }
            break;
            case 6: {
                v = 35498;
            }
            break;
            case 7: {
                v = 35771;
            }
            break;
            case 8: {
                v = 549;
            }
            break;
            case 9: {
                v = 45;
            }
            break;
            case 10: {
                v = 271;
            }
            break;
            case 11: {
                v = 277;
            }
            break;
            case 12: {
                v = 541;
            }
            break;
            default:
                break;
        }
        return v;
    }

    /**
     * Builds and shows the alarm history popup for the tile at adapter position i, recording that
     * tile's address in selectedIeee for the clear button.
     */
    private void showAlarmPopup(int i) {
        SubDevice subDevice = adapter.getItem(i);
        selectedIeee = subDevice.ieeeAddr;
        int conf = subDevice.conf;
        ArrayList<TimeLabel> dates = new ArrayList<>();

        ArrayList<ContentValues> messages = AlarmMsgDao.getMessages(selectedIeee, getBaseContext());
        // Walks the stored messages from last to first, so the popup lists them in the reverse of
        // the order AlarmMsgDao returns.
        for (int j = messages.size() - 1; j >= 0; j--) {
            TimeLabel timeLabel = new TimeLabel();
            ContentValues cv = messages.get(j);
            long t = cv.getAsLong("timestamp");
            timeLabel.setTimestamp(t);
            timeLabel.setName(cv.getAsString("msg"));
            timeLabel.setDate(cv.getAsString(""));
            dates.add(timeLabel);
        }

        View view1 = getLayoutInflater().inflate(R.layout.kp11c4_alarm_pop_window, null);
        alarmRecycler = view1.findViewById(R.id.alarmRecycle);
        cleanView = view1.findViewById(R.id.clean);
        closeView = view1.findViewById(R.id.closePop);
        protectorNameView = view1.findViewById(R.id.protectorName);
        protectorIeeeView = view1.findViewById(R.id.protectorIEEEAddr);
        armSwitch = view1.findViewById(R.id.switchKp11c4);
        alarmRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        alarmRecycler.setHasFixedSize(true);
        alarmRecycler.setItemAnimator(new DefaultItemAnimator());
        AlarmMsgAdapter messageAdapter = new AlarmMsgAdapter(getBaseContext(), dates);
        alarmRecycler.setAdapter(messageAdapter);
        // The switch only mirrors conf: checked for 1 and unchecked for any other value. No
        // listener is attached to it here.
        if (conf == 1) {
            armSwitch.setChecked(true);
        } else {
            armSwitch.setChecked(false);
        }
        protectorNameView.setText(subDevice.name);
        protectorIeeeView.setText(subDevice.ieeeAddr);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alarmPopup.dismiss();
            }
        });
        cleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceThermostKp11c4.this);
                builder.setMessage("消息列表清空！");
                builder.setTitle("温馨提示");

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty address, which optString yields when the key is missing, skips
                        // the deletion.
                        if (!selectedIeee.equals("")) {
                            AlarmMsgDao.deleteByAddr(selectedIeee, getBaseContext());
                        }
                    }

                });

                builder.setNegativeButton(android.R.string.cancel, null);

                builder.show();
            }
        });

        // The popup spans the full screen width and 80 percent of the height, for example 1080 by
        // 1536 on a 1080 by 1920 display. A new popup is built on each open and replaces the one
        // held in alarmPopup.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int w = windowManager.getDefaultDisplay().getWidth();
            int h = (int) (windowManager.getDefaultDisplay().getHeight() * 0.8);
            alarmPopup = new PopupWindow(view1, w, h);
            showPopupWindow(alarmPopup);
        }


    }

    /**
     * Asks the device for its alarm messages and stores whatever arrives through AlarmMsgDao.
     * Nothing on screen is updated from the result, so new messages appear only when tiles or
     * popups are next built from the store.
     */
    private void fetchAlarmMessages() {

        DeviceApi deviceApi = new DeviceApi();

        JSONObject status = new JSONObject();
        JSONObject msg = new JSONObject();
        try {
            msg.put("lang", 0);
            msg.put("sn", device.sn);
            msg.put("user_id", UserSession.getInstance().getUserId());
            status.put("kp11c4_get_msg", msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deviceApi.getMessage(device, new DeviceListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onResult(JSONObject status) {
                Logger.i("kp11c4 msg save:" + status.toString());
                // optJSONArray returns null when "info" is absent or not an array, and that null
                // is passed to saveAll unchanged.
                JSONArray msgArr = status.optJSONArray("info");
                AlarmMsgDao.saveAll(getBaseContext(), msgArr);
            }

            @Override
            public void onFailed(ApiException e) {
                // A failure only shows a short toast with the exception's message; the request is
                // not retried.
                ToastUtils.showShortToast(ActivityDeviceThermostKp11c4.this, e.getLocalizedMessage());
            }
        });
    }

    /**
     * Dims the activity to half opacity while the popup is up and restores full opacity from the
     * dismiss listener, so any way of closing the popup undoes the dimming.
     */
    private void showPopupWindow(PopupWindow alarmPopup) {
        UiUtils.setWindowAlphaSwapped(0.5f, this);
        // 0xffffff has a zero alpha byte, so this background is fully transparent and the popup
        // layout's own background shows through.
        alarmPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        alarmPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UiUtils.setWindowAlphaSwapped(1f, ActivityDeviceThermostKp11c4.this);
            }
        });
        // Outside touches are not used to close the popup; it closes through its close button or
        // onDestroy.
        alarmPopup.setOutsideTouchable(false);
        //设置窗口弹入弹出动画
        alarmPopup.setAnimationStyle(R.style.BottomSheetAnimation);
        //设置窗口位置
        alarmPopup.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * One sub-device tile. The address, name, zone type, status bits and conf come from the status
     * JSON. The message count and last time come from AlarmMsgDao. The labels and icon are filled
     * by fillTypeInfo at bind time.
     */
    private class SubDevice {
        private String ieeeAddr;
        private String name;
        private int zoneType;
        /**
         * Bit field decoded by getStatusText.
         */
        private int status;
        private String stateLabel;
        private String countLabel;
        private long lastTime;
        /**
         * Drives the popup's arm switch, which is on only for 1.
         */
        private int conf;
        private boolean hasMsg;
        private String msgCount;
        @DrawableRes
        private int iconRes;
    }

    /**
     * Grid adapter over the activity's subDevices list. It calls showAlarmPopup, getStatusText and
     * sendWithFeedback and writes the activity's flags, so it depends on being an inner class of
     * this activity.
     */
    private class ProtectorAdapter extends RecyclerView.Adapter {
        /**
         * This empty list is replaced by the constructor argument.
         */
        List<SubDevice> items = new ArrayList<>();
        private final Context context;

        private ProtectorAdapter(Context context, ArrayList<SubDevice> subDevices) {
            this.items = subDevices;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ProtectorViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ProtectorViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent but without attaching, so the row gets the parent's layout
            // params and RecyclerView adds it itself.
            LayoutInflater inflater = LayoutInflater.from(ActivityDeviceThermostKp11c4.this.getBaseContext());
            View view = inflater.inflate(R.layout.protector_recycle_item, parent, false);

            return new ProtectorViewHolder(view);
        }

        private void setItems(ArrayList<SubDevice> subDevices) {
            this.items = subDevices;
            notifyDataSetChanged();
        }

        /**
         * Sets the labels, the icon and a fixed display name for a zone type, overwriting the name
         * received in the status JSON, and recomputes hasMsg from msgCount and lastTime. Remote
         * controls and the water sensor get a different state label. Unknown zone types get a
         * placeholder icon and the unsupported text for both name and state label.
         */
        private SubDevice fillTypeInfo(int type, SubDevice subDevice) {
            subDevice.stateLabel = "布防状态";
            subDevice.countLabel = "感应次数";
            subDevice.hasMsg = subDevice.msgCount != null && subDevice.lastTime != 0;
            switch (type) {
                case 40: {
                    subDevice.iconRes = R.drawable.smart_smoke_detector;
                    subDevice.name = "烟雾感应器";
                }
                break;
                case 43: {
                    subDevice.iconRes = R.drawable.smart_ch4_detector;
                    subDevice.name = "燃气感应器";
                }
                break;
                case 44: {
                    subDevice.iconRes = R.drawable.smart_sos_detector;
                    subDevice.name = "呼救感应器";
                }
                break;
                case 45: {
                    subDevice.iconRes = R.drawable.smart_shock_for_police_detector;
                    subDevice.name = "开合震动报警";
                }
                break;
                case 549: {
                    subDevice.iconRes = R.drawable.smart_police_detector;
                    subDevice.name = "警号报警器";
                }
                break;
                case 13: {
                    subDevice.iconRes = R.drawable.smart_infrared_detector;
                    subDevice.name = "红外感应器";
                }
                break;
                case 21: {
                    subDevice.iconRes = R.drawable.smart_door_detector;
                    subDevice.name = "智能门磁窗";
                }
                break;
                case 35498: {
                    subDevice.iconRes = R.drawable.smart_door_ring_detector;
                    subDevice.name = "门铃";
                }
                break;
                case 271: {
                    subDevice.iconRes = R.drawable.smart_telecontroller_detector;
                    subDevice.name = "遥控1";
                    subDevice.stateLabel = "当前状态";
                }
                break;
                case 277: {
                    subDevice.iconRes = R.drawable.smart_telecontroller_detector;
                    subDevice.name = "遥控2";
                    subDevice.stateLabel = "当前状态";
                }
                break;
                case 541: {
                    subDevice.iconRes = R.drawable.smart_telecontroller_detector;
                    subDevice.name = "遥控3";
                    subDevice.stateLabel = "当前状态";
                }
                break;
                case 42: {
                    subDevice.iconRes = R.drawable.smart_drawn_detector;
                    subDevice.name = "水浸感应器";
                    subDevice.stateLabel = "当前状态";
                }
                break;
                case 35771: {
                    subDevice.iconRes = R.drawable.smart_pgm_detector;
                    subDevice.name = "PGM继电器";
                }
                break;
                default: {
                    subDevice.iconRes = R.drawable.smart_unknown;
                    subDevice.name = "暂不支持";
                    subDevice.stateLabel = "暂不支持";
                }
            }
            return subDevice;
        }

        /**
         * Fills one tile. The click and long-click handlers capture position i from this bind; a
         * refresh through setItems rebinds every tile and so replaces them.
         */
        public void bindHolder(ProtectorViewHolder holder, final int i) {
            Log.e("onBindViewHolder", "-------" + i);
            SubDevice subDevice = items.get(i);
            int zoneType = subDevice.zoneType;
            subDevice = fillTypeInfo(zoneType, subDevice);
            String name = subDevice.name;
            boolean hasMsg = subDevice.hasMsg;

            holder.icon.setImageLevel(zoneType);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlarmPopup(i);
                }
            });

            // With messages, the second status block shows the count and the time of the last
            // message formatted through TimeLabel; otherwise the block is hidden and a placeholder
            // time is shown.
            if (hasMsg) {
                holder.status2Layout.setVisibility(View.VISIBLE);
                String msgCount = subDevice.msgCount;
                String string = subDevice.countLabel;
                holder.stateTwoLabel.setText(string);
                holder.statusTwo.setText(msgCount);
                long lastTime = subDevice.lastTime;
                TimeLabel timeLabel = new TimeLabel();
                timeLabel.setTimestamp(lastTime);
                timeLabel.format();
                String lastTimeStr = timeLabel.getFullTime();
                holder.recentView.setText(lastTimeStr);
                Logger.d("+++++++++++++++++++++++" + lastTimeStr);
            } else {
                holder.status2Layout.setVisibility(View.GONE);
                holder.recentView.setText(getString(R.string.text_placeholder));
            }

            holder.nameView.setText(name);
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, subDevice.iconRes));
            holder.stateOneLabel.setText(subDevice.stateLabel);
            // Reset because getStatusText only ever sets these flags to true; without this a row
            // could show an earlier row's alarm or low-power badge.
            hasAlarm = false;
            hasLowPower = false;
            holder.statusOne.setText(getStatusText(subDevice.status));

            if (hasAlarm) {
                holder.newsNotify.setVisibility(View.VISIBLE);
            } else {
                holder.newsNotify.setVisibility(View.GONE);
            }
            if (hasLowPower) {
                holder.lowPowerNotify.setVisibility(View.VISIBLE);
            } else {
                holder.lowPowerNotify.setVisibility(View.GONE);
            }
            // A long press asks for confirmation and then sends the device password with the tile
            // position as subdev_index. Returning true consumes the press, so the normal click
            // handler does not also open the popup.
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确认删除？");

                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JSONObject status = new JSONObject();
                            try {
                                status.put("p_w", device.password);
                                // The adapter position serves as the sub-device index, which
                                // matches as long as the list keeps the order of the
                                // "subdev_status" array it was built from.
                                status.put("subdev_index", i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A failed put abandons the request instead of sending a partial
                                // one.
                                return;
                            }
                            sendWithFeedback(status);
                        }

                    });

                    builder.show();

                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private SubDevice getItem(int i) {
            return items.get(i);
        }


        /**
         * Caches each row's views once per inflated layout, so binding does not search the view
         * tree again.
         */
        class ProtectorViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView nameView;
            ImageView newsNotify;
            ImageView lowPowerNotify;
            TextView stateOneLabel;
            TextView stateTwoLabel;
            TextView statusOne;
            TextView statusTwo;
            TextView recentView;
            LinearLayout status2Layout;
            LinearLayout clickLayout;
            LinearLayout itemLayout;


            private ProtectorViewHolder(View contentView) {

                super(contentView);

                icon = contentView.findViewById(R.id.devImage);
                nameView = contentView.findViewById(R.id.devName);
                newsNotify = contentView.findViewById(R.id.news_notify);
                lowPowerNotify = contentView.findViewById(R.id.lowPowerNotify);
                stateOneLabel = contentView.findViewById(R.id.textStatusOne);
                stateTwoLabel = contentView.findViewById(R.id.textStatusTwo);
                statusOne = contentView.findViewById(R.id.statusOne);
                statusTwo = contentView.findViewById(R.id.statusTwo);
                recentView = contentView.findViewById(R.id.statusRecent);
                status2Layout = contentView.findViewById(R.id.status2Layout);
                clickLayout = contentView.findViewById(R.id.layoutClick);
                itemLayout = contentView.findViewById(R.id.itemLayout);


            }
        }
    }
}
