/*
 * Lists devices from the gateway's subdev_status that were not present when the screen opened, and
 * lets the user send search commands to the gateway. loadKnownAddresses takes a snapshot of the
 * addresses and count from the inherited status at start. Each later status push goes through
 * onStatusUpdated, which filters entries with isNewDevice and hands the rows to DeviceAdapter.
 * Tapping the scan area starts the rotation animation and sends a search for any address with the
 * zone type from the intent. Tapping a row's add button sends a search aimed at that row's
 * address. Both commands go through sendWithFeedback with the device password.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityKP11C4SearchDeviceNearby extends DeviceControlActivity {
    private static final String TAG = ActivityKP11C4SearchDeviceNearby.class.getSimpleName();
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.deviceFindList)
    RecyclerView deviceFindList;
    @BindView(R.id.scanDeviceImageView)
    ImageView scanDeviceImageView;
    @BindView(R.id.scan_device)
    LinearLayout scanDevice;
    /**
     * Zone type from the intent extra, 13 when absent, and used only by the scan search. 13 is
     * 0x000d, the first case in fillDeviceInfo.
     */
    private int zoneType;
    /**
     * Value of subdev_num when the screen opened. onStatusUpdated rebuilds the list only when the
     * reported array grows past it. It stays 0 if subdev_status could not be parsed, so then any
     * non-empty array qualifies.
     */
    private int subDevNum;
    //添加过的设备列表
    private ArrayList<String> knownAddresses = new ArrayList<>();
    //适配器
    private DeviceAdapter adapter;

    /**
     * initViews runs first so the adapter exists before loadKnownAddresses or any status update can touch the
     * list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kp11c4_find_device_nearby);
        //绑定view
        ButterKnife.bind(this);
        //搜索到的设备列表
        initViews();
        //从kp11c4的设备列表中得到，不同的设备
        loadKnownAddresses();

    }

    /**
     * Returns false on an exact, case-sensitive match with an address known at open, true
     * otherwise; a linear scan over knownAddresses.
     */
    private boolean isNewDevice(String str) {
        boolean flag = false;
        // Stops at the first match, so an address stored twice behaves the same as one stored
        // once.
        for (int i = 0; i < knownAddresses.size(); i++) {
            if (str.equals(knownAddresses.get(i))) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    /**
     * Each qualifying update rebuilds the list from the whole subdev_status array and replaces the
     * old items. If knownAddresses holds 3 addresses and the array has 5 entries, 2 rows are
     * shown. An array no longer than subDevNum leaves the list as it was. A missing subdev_status
     * key is logged and changes nothing.
     */
    @Override
    protected void onStatusUpdated(JSONObject response) {
        super.onStatusUpdated(response);

        Logger.v("kp11c4 rsp=" + response.toString());
        try {
            // getJSONArray throws JSONException when the key is missing or does not hold an array,
            // and the catch below turns that into a logged no-op.
            JSONArray subDevArr = response.getJSONArray("subdev_status");
            if (subDevArr.length() > subDevNum) {
                ArrayList<DeviceInfo> deviceInfos = new ArrayList<>();
                for (int i = 0; i < subDevArr.length(); i++) {
                    JSONObject obj = subDevArr.optJSONObject(i);
                    String address = obj.optString("IEEE_addr");
                    // Rows keep the order of the array. Addresses known at open are skipped, so
                    // the list shows only additions.
                    if (isNewDevice(address)) {
                        DeviceInfo info = new DeviceInfo();
                        info.sn = address;
                        info.zoneType = obj.optInt("zonetype");
                        // Placeholders only. onBindViewHolder passes the row through
                        // fillDeviceInfo, which overwrites typeName and iconRes from zoneType.
                        info.typeName = "--";
                        info.iconRes = R.drawable.smart_unknown;

                        deviceInfos.add(info);
                    }
                }
                // The list is swapped rather than appended to, so a device that drops out of
                // subdev_status also drops off the screen on the next qualifying update.
                adapter.setItems(deviceInfos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the addresses already in the gateway status so scan results can exclude them. If
     * subdev_status is missing or is not a JSON array, the exception is logged, subDevNum stays 0
     * and knownAddresses stays empty, so every reported device counts as new.
     */
    private void loadKnownAddresses() {
        Intent meIntent = getIntent();
        zoneType = meIntent.getIntExtra("zonetype", 13);
        // status is inherited from DeviceControlActivity. subdev_status is read as text and parsed
        // again with new JSONArray, and a parse failure jumps to the catch before anything is
        // recorded.
        String subDevStatusJson = status.optString("subdev_status");

        JSONArray subDevArr;
        try {
            subDevArr = new JSONArray(subDevStatusJson);

            // Read only after the array has parsed, so a parse failure leaves subDevNum at 0.
            subDevNum = status.optInt("subdev_num");
            for (int i = 0; i < subDevArr.length(); i++) {
                String str = subDevArr.optJSONObject(i).optString("IEEE_addr");
                knownAddresses.add(str);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void initViews() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary);

        tb = findViewById(R.id.tb);
        tb.setTitle("扫描附近设备");
        setSupportActionBar(tb);

        //toolbar的返回实现
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deviceFindList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        deviceFindList.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that its own size does not depend on how many rows the adapter
        // holds.
        deviceFindList.setHasFixedSize(true);

        // Starts empty. onStatusUpdated later replaces the list through setItems.
        adapter = new DeviceAdapter(getBaseContext(), new ArrayList<>());
        deviceFindList.setAdapter(adapter);
    }

    @OnClick(R.id.scan_device)
    public void onScanClicked() {
        // Loads the rotation from R.anim.scan_image and gives it a linear interpolator so it turns
        // at a constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.scan_image);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        scanDeviceImageView.startAnimation(operatingAnim);

        JSONObject searchArgs = new JSONObject();
        try {
            // -1 in both halves asks for any address, so only search_zonetype narrows the search.
            searchArgs.put("search_IEEE_H", -1);
            searchArgs.put("search_IEEE_L", -1);
            searchArgs.put("search_zonetype", zoneType);
            searchArgs.put("p_w", device.password);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Reached only when every argument was added; a JSONException returns before sending.
        sendWithFeedback(searchArgs);
    }

    /**
     * Sends the search command for this one detector: its IEEE address split into the high and
     * low 32 bits, in place of the -1 (any address) of a scan.
     */
    private void addDetector(DeviceInfo info) {
        JSONObject searchArgs = new JSONObject();
        try {
            // sn is read as 16 hex digits. For 0000000A00000010, the first 8 digits give H = 10
            // and the rest give L = 16. Long is used because an 8-digit half can exceed the int
            // range. An sn shorter than 8 characters or one that is not hex throws a
            // RuntimeException, which is caught below, and nothing is sent.
            searchArgs.put("search_IEEE_H", Long.parseLong(info.sn.substring(0, 8), 16));
            searchArgs.put("search_IEEE_L", Long.parseLong(info.sn.substring(8), 16));
            searchArgs.put("search_zonetype", info.zoneType);
            searchArgs.put("p_w", device.password);
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(searchArgs);
    }

    /**
     * Caches the four child views of one search_device_near_item row so that binding needs no
     * lookups.
     */
    private class DeviceViewHolder extends RecyclerView.ViewHolder {

        private ImageView deviceIcon;
        private TextView nameView;
        private TextView snView;
        private TextView addButton;

        private DeviceViewHolder(View itemView) {
            super(itemView);

            deviceIcon = itemView.findViewById(R.id.deviceIcon);
            nameView = itemView.findViewById(R.id.name);
            snView = itemView.findViewById(R.id.sn);
            addButton = itemView.findViewById(R.id.addDetector);
        }
    }

    /**
     * One result row. sn holds the IEEE address as reported, and zoneType selects the icon and
     * label in fillDeviceInfo.
     */
    private class DeviceInfo {
        private String sn;
        private String typeName;
        private int zoneType;
        int iconRes;
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        Context context;
        ArrayList<DeviceInfo> items;

        private DeviceAdapter(Context context, ArrayList<DeviceInfo> items) {
            this.items = items;
            this.context = context;
        }

        /**
         * Adopts the given list as its own and redraws every row through notifyDataSetChanged,
         * with no per-item changes.
         */
        private void setItems(ArrayList<DeviceInfo> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getBaseContext(),
                    R.layout.search_device_near_item,
                    null);
            return new DeviceViewHolder(view);
        }

        /**
         * Sets the icon and label by changing the given info in place and returns the same object.
         * Codes not listed get the unknown icon and the fallback label. Because every branch sets
         * typeName, the "--" placeholder from onStatusUpdated never reaches the screen.
         */
        private DeviceInfo fillDeviceInfo(int zonetype, DeviceInfo info) {
            switch (zonetype) {
                case 0x000d:
                    info.iconRes = R.drawable.smart_infrared_detector;
                    info.typeName = "红外感应器";
                    break;
                case 0x0015:
                    info.iconRes = R.drawable.smart_door_detector;
                    info.typeName = "智能门磁窗";
                    break;
                case 0x0028:
                    info.iconRes = R.drawable.smart_smoke_detector;
                    info.typeName = "烟雾感应器";
                    break;
                case 0x002a:
                    info.iconRes = R.drawable.smart_drawn_detector;
                    info.typeName = "水浸感应器";
                    break;
                case 0x002b:
                    info.iconRes = R.drawable.smart_ch4_detector;
                    info.typeName = "燃气感应器";
                    break;
                case 0x002c:
                    info.iconRes = R.drawable.smart_sos_detector;
                    info.typeName = "呼救感应器";
                    break;
                case 0x002d:
                    info.iconRes = R.drawable.smart_shock_for_police_detector;
                    info.typeName = "开合震动报警";
                    break;
                case 0x8bbb:
                    info.iconRes = R.drawable.smart_pgm_detector;
                    info.typeName = "PGM继电器";
                    break;
                // These three codes share the remote-control icon and differ only in their label.
                case 0x010f:
                    info.iconRes = R.drawable.smart_telecontroller_detector;
                    info.typeName = "遥控1";
                    break;
                case 0x0115:
                    info.iconRes = R.drawable.smart_telecontroller_detector;
                    info.typeName = "遥控2";
                    break;
                case 0x021d:
                    info.iconRes = R.drawable.smart_telecontroller_detector;
                    info.typeName = "遥控3";
                    break;
                case 0x0225:
                    info.iconRes = R.drawable.smart_police_detector;
                    info.typeName = "警号报警器";
                    break;
                case 0x8aaa:
                    info.iconRes = R.drawable.smart_door_ring_detector;
                    info.typeName = "门铃";
                    break;
                default:
                    info.iconRes = R.drawable.smart_unknown;
                    info.typeName = "暂不支持";
                    break;
            }
            return info;
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            //设置图标和类型的值
            DeviceInfo info = fillDeviceInfo(items.get(position).zoneType, items.get(position));
            // The drawable is resolved on every bind from the resource id that fillDeviceInfo just
            // set.
            holder.deviceIcon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), info.iconRes));
            holder.nameView.setText(info.typeName);
            //设置SN的值
            holder.snView.setText(info.sn);
            // A new listener is created on every bind and captures this row's info, so a recycled
            // view sends the search for the row it currently shows.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDetector(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
