/*
 * Shows the user's device groups in a list, each row with online share, temperature, humidity,
 * power and energy figures, and lets the user add, rename or delete a group or open detail screens
 * for one. A group list request through DeviceGroupApi fills groups via loadGroups and addGroups,
 * which then ask CloudApi for stats and online counts by group id. The two replies are written
 * back into the same GroupItem objects by list index, and the adapter redraws. The groups list is
 * shared by the activity and GroupAdapter, so every change is followed by notifyDataChanged. A
 * Handler repeats the status request while the screen is in the foreground, and each add, rename
 * or delete reply triggers a full reload of the list.
 */
package com.fenmedex.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.DeviceGroupApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppDiscovery extends BaseActivity {

    //群组item
    private List<GroupItem> groups = new ArrayList<>();
    /**
     * Sends the group list, add, rename and delete requests; each reply goes to one of the
     * DeviceListener fields below.
     */
    private DeviceGroupApi groupManager = new DeviceGroupApi();
    /**
     * Used only for the per-group stats and online-count requests made in fetchGroupStatus.
     */
    private CloudApi statusFetcher = new CloudApi();
    /**
     * Non-null only while the refresh timer runs; onPause sets it to null, and onResume uses that
     * null to decide whether to start a new timer.
     */
    private Handler handler;
    /**
     * Built in initAdapter over the same groups list object, so it sees every clear and add once
     * it is notified.
     */
    private GroupAdapter adapter;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.listDiscoveryMsg)
    ListView mListDiscoveryMsg;
    @BindView(R.id.textDiscoveryHint)
    TextView mTextDiscoveryHint;
    /**
     * Refreshes status, then posts itself again 20 s later, so one post keeps the cycle going
     * until onPause removes it; removing the callback there means this never runs with handler set
     * to null.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshGroups();
            handler.postDelayed(this, 20000);
        }
    };
    //群组点击
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Flags passed to the detail screen: index 0 temperature, 1 humidity, 2 the count or
            // energy panel. Example: temperature 23, humidity -1, totalCount 5 and both energies
            // -1 gives {1, 0, 1}.
            int[] groupShow = new int[]{0, 0, 0};
            if (groups.get(position).temperature != -1) {
                groupShow[0] = 1;
            }
            if (groups.get(position).humidity != -1) {
                groupShow[1] = 1;
            }
            // Any totalCount other than 0 sets 1, including the unset -1.
            if (groups.get(position).totalCount != 0) {
                groupShow[2] = 1;
            }
            // If either energy figure is known, slot 2 becomes 2, overriding the count case above.
            if (groups.get(position).totalEnergy != -1 || groups.get(position).monthEnergy != -1) {
                groupShow[2] = 2;
            }
            Intent intent = new Intent();
            intent.putExtra("group_id", groups.get(position).info.groupId);
            intent.putExtra("group_name", groups.get(position).info.name);
            intent.putExtra("groupShow", groupShow);
            intent.setClass(ActivityAppDiscovery.this, ActivityAppDiscoveryShowMessage.class);
            startActivity(intent);
        }
    };
    //群组长按
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            showGroupOperationDialog(position);
            return true;
        }
    };
    /**
     * Receives the online-count reply requested in fetchGroupStatus; a failure is only logged and
     * leaves the earlier values in place.
     */
    private DeviceListener onlineCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            applyOnlineStatus(data);
        }

        @Override
        public void onFailed(ApiException ex) {
            Logger.e("getOnlineCallback is error" + ex.toString());
        }
    };
    /**
     * Receives the stats reply from the same fetchGroupStatus call as the online request.
     */
    private DeviceListener instancesCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            applyRealtimeData(data);
        }

        @Override
        public void onFailed(ApiException ex) {
            Logger.e("getInstancesCallback is error" + ex.toString());
        }
    };
    /**
     * After a rename the whole group list is fetched again, rather than the one name being patched
     * locally.
     */
    private DeviceListener changeNameCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            groupManager.getGroupInfos(0, groupInfoCallback);
        }

        @Override
        public void onFailed(ApiException ex) {
            Logger.e("changeNameCallback is error" + ex.toString());
        }
    };
    /**
     * Single entry point for group list replies; initAdapter, onRestart and the add, rename and
     * delete callbacks all route their list requests here.
     */
    private DeviceListener groupInfoCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            loadGroups(data);
        }

        @Override
        public void onFailed(ApiException ex) {
            Logger.e("getGroupInfoCallback is error" + ex.toString());
        }
    };
    /**
     * A successful add reloads the full list so the new group appears with its server-side id.
     */
    private DeviceListener addGroupCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            groupManager.getGroupInfos(0, groupInfoCallback);
        }

        @Override
        public void onFailed(ApiException ex) {
            Logger.e("addGroupCallback is error" + ex.toString());
        }
    };
    /**
     * A successful delete reloads the full list, which drops the removed row.
     */
    private DeviceListener delGroupCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            groupManager.getGroupInfos(0, groupInfoCallback);
        }

        @Override
        public void onFailed(ApiException ex) {
            Logger.e("delGroupCallback is error" + ex.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        setContentView(R.layout.activity_app_discovery);
        ButterKnife.bind(this);
        // initAdapter needs the views bound by ButterKnife, so it must come after bind; it also
        // sends the first group request and starts the timer.
        initAdapter();
        setupListeners();
        setupToolbar();
    }

    private void setupListeners() {
        mListDiscoveryMsg.setOnItemClickListener(itemClickListener);
        mListDiscoveryMsg.setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * TargetApi only silences the lint API-level check; it adds no runtime version test here.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setSupportActionBar(tb);
    }

    private void initAdapter() {
        adapter = new GroupAdapter(this, groups);
        mListDiscoveryMsg.setAdapter(adapter);
        // The reply reaches loadGroups through groupInfoCallback.
        groupManager.getGroupInfos(0, groupInfoCallback);
        startRefreshTimer();
    }

    private void startRefreshTimer() {
        handler = new Handler();
        // This runs while groups is still empty, so the first status request carries no ids; the
        // first timed run follows 10 s later, then one every 20 s.
        refreshGroups();
        handler.postDelayed(refreshRunnable, 10000);
    }

    private void refreshGroups() {
        fetchGroupStatus(groups);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing pending posts stops the cycle, and clearing handler is what lets onResume start
        // it again.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The group list is reloaded when the screen comes back from being stopped.
        groupManager.getGroupInfos(0, groupInfoCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is started again here, with a new Handler and a 20 s first delay, unless
        // onCreate has already started it.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(refreshRunnable, 20000);
        }
    }

    private void updateEmptyHint() {
        // The hint shows whenever the list is empty, including after a failed or empty list reply.
        if (groups.size() == 0) {
            mTextDiscoveryHint.setVisibility(View.VISIBLE);
        } else {
            mTextDiscoveryHint.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_device_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Only the add item is handled here; any other id goes to the base class.
        if (item.getItemId() == R.id.select_add_op) {
            showAddGroupDialog();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void showAddGroupDialog() {
        final LinearLayout addView = (LinearLayout) getLayoutInflater().
                inflate(R.layout.view_discovery_add, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.menu_add_group);
        builder.setView(addView);
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText inputName = (EditText) addView.findViewById(R.id.edit_text);
                String groupName = inputName.getText().toString();
                // The name is cut to fit 15 bytes as counted by truncateToByteLength before the
                // add request; the reply then reloads the list.
                String truncatedName = truncateToByteLength(groupName, 15);
                groupManager.addGroup(truncatedName, 0, addGroupCallback);
            }
        });
        builder.show();
    }

    private void showGroupOperationDialog(final int group_position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A NavigationView serves as the dialog body so the group operation menu shows as a
        // tappable list.
        NavigationView navigationView = new NavigationView(this);
        navigationView.inflateMenu(R.menu.menu_app_discovery_group_operation);
        builder.setView(navigationView);
        // The shown dialog is kept so each selection can dismiss it before acting.
        AlertDialog dialog = builder.show();
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        dialog.dismiss();
                        switch (menuItem.getItemId()) {
                            case R.id.group_show_wet_and_hum:
                                openShowHumiture(group_position);
                                break;
                            case R.id.group_change_name:
                                showChangeNameDialog(group_position);
                                break;
                            case R.id.group_del_group:
                                showDeleteGroupDialog(group_position);
                                break;
                            case R.id.group_add_or_del_item:
                                openOperateDevice(group_position);
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the tapped item unhighlighted; the dialog is
                        // already dismissed at this point.
                        return false;
                    }
                }
        );
    }

    private void openOperateDevice(int position) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppDiscoveryOperateDevice.class);
        intent.putExtra("group_name", groups.get(position).info.name);
        intent.putExtra("group_id", groups.get(position).info.groupId);
        startActivity(intent);
    }

    private void openShowHumiture(int position) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppDiscoveryShowHumiture.class);
        intent.putExtra("group_name", groups.get(position).info.name);
        intent.putExtra("group_id", groups.get(position).info.groupId);
        startActivity(intent);
    }

    //截取指定字节的字符串
    public String truncateToByteLength(String str, int maxByte) {
        // Only strings whose default-charset byte length exceeds maxByte enter the loop; on
        // Android that charset is UTF-8. A null string or a short one comes back unchanged.
        if (str != null && str.getBytes().length > maxByte) {
            char[] charArray = str.toCharArray();
            int byteCount = 0;
            int keptChars = 0;
            boolean exceeded = false;
            // Bytes per char follow UTF-8 widths for one UTF-16 unit: 1 up to 0x7F, 2 up to 0x7FF,
            // 3 above. Example with maxByte 15: fourteen ASCII letters then one Chinese char reach
            // 17 bytes at the last char, so 14 chars are kept.
            for (char c : charArray) {
                if ((c >= 0x0000) && (c <= 0x007F)) {
                    byteCount++;
                } else if ((c >= 0x0080) && (c <= 0x07FF)) {
                    byteCount += 2;
                } else {
                    byteCount += 3;
                }
                // The cut falls before the first char that would pass maxByte, so a multi-byte
                // char is never split. keptChars counts only the whole chars that fit.
                if (byteCount > maxByte) {
                    exceeded = true;
                    break;
                }
                keptChars++;
            }
            // no cut point found: return an empty string
            if (!exceeded) {
                keptChars = 0;
            }
            return String.valueOf(charArray, 0, keptChars);
        } else {
            return str;
        }
    }

    private void showChangeNameDialog(final int position) {
        final LinearLayout addView = (LinearLayout) getLayoutInflater().
                inflate(R.layout.view_discovery_add, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_change_group_name);
        builder.setView(addView);
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText inputName = (EditText) addView.findViewById(R.id.edit_text);
                String newName = inputName.getText().toString();
                String truncatedName = truncateToByteLength(newName, 15);
                // The group is looked up by position when OK is pressed, not when the dialog was
                // opened.
                groupManager.renameGroup(Integer.valueOf(groups.get(position).info.groupId),
                        truncatedName, changeNameCallback);
            }
        });
        builder.show();
    }

    private void showDeleteGroupDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_delete_device));
        builder.setMessage(getString(R.string.msg_warning_delete));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is looked up by position at the moment of confirmation; the reply reloads
                // the list through delGroupCallback.
                groupManager.deleteGroup(Integer.valueOf(groups.get(position).info.groupId), delGroupCallback);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    //获取群组列表
    private void loadGroups(@NonNull JSONObject data) {
        // Because the list is cleared first, a malformed reply leaves it empty, or holding only
        // the groups parsed before the bad element.
        groups.clear();
        try {
            // Throws JSONException if groups is missing or is not an array.
            JSONArray groupArr = data.getJSONArray("groups");
            addGroups(groupArr);
        } catch (JSONException e) {
            e.printStackTrace();
            // The error path has to redraw itself, because addGroups, which normally does it, did
            // not finish.
            notifyDataChanged();
            // A new status request supersedes one still pending for the old list.
            fetchGroupStatus(groups);
        }
    }

    //添加群组
    private void addGroups(@NonNull JSONArray groupArray) throws JSONException {
        // Each element must be a JSON object; getJSONObject throws otherwise, which ends the loop
        // and keeps the earlier items.
        for (int i = 0, n = groupArray.length(); i < n; i++) {
            GroupInfo group = parseGroupInfo(groupArray.getJSONObject(i));
            GroupItem item = new GroupItem();
            item.info = group;
            this.groups.add(item);
        }
        // Rows first show names with blank figures; the status request that follows fills them in.
        notifyDataChanged();
        fetchGroupStatus(this.groups);
    }

    //解析群组
    private GroupInfo parseGroupInfo(@NonNull JSONObject groupJson) {
        // The opt getters return defaults for missing keys: id 0, shared false and an empty name.
        int groupId = groupJson.optInt("group_id");
        boolean share = groupJson.optBoolean("shared");
        String name = groupJson.optString("group_name");
        return new GroupInfo(name, share, groupId);
    }

    //获取群组列表的状态（在线，温度等）
    private void fetchGroupStatus(List<GroupItem> groups) {
        // Ids go in list order, and applyRealtimeData and applyOnlineStatus match the replies back
        // by that same order.
        Integer[] groupIds = new Integer[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            groupIds[i] = groups.get(i).info.groupId;
        }
        // The two requests are independent; either reply may arrive first, and each one updates
        // only its own fields.
        statusFetcher.getGroupInstancesStats(groupIds, instancesCallback);
        statusFetcher.getGroupOnlineInfo(groupIds, onlineCallback);
    }

    private void applyRealtimeData(@NonNull JSONObject data) {
        // A reply without rtn changes nothing and skips the redraw.
        JSONArray realtimeArray = data.optJSONArray("rtn");
        if (realtimeArray == null) {
            return;
        }
        // Entries pair with groups by index and stop at the shorter of the two, so any surplus
        // entries or groups are skipped.
        for (int idx = 0; idx < Math.min(realtimeArray.length(), groups.size()); idx += 1) {
            JSONObject realtime = realtimeArray.optJSONObject(idx);
            if (realtime != null) {
                if (realtime.has("month_E")) {
                    // Energy arrives in hundredths, so month_E 1234 becomes 12.34. A key that is
                    // absent keeps the earlier value.
                    groups.get(idx).monthEnergy = realtime.optInt("month_E") * 1f / 100;
                }
                if (realtime.has("key_P_all")) {
                    groups.get(idx).realtimePower = realtime.optInt("key_P_all");
                }
                if (realtime.has("sum_E")) {
                    groups.get(idx).totalEnergy = realtime.optInt("sum_E")*1f/100 ;
                }
                if (realtime.has("main_hum")) {
                    // %
                    groups.get(idx).humidity = realtime.optInt("main_hum");
                }
                // The cast truncates toward zero, so 23.7 becomes 23 and -0.5 becomes 0.
                if (realtime.has("main_temp")) {
                    // degree
                    groups.get(idx).temperature = (int) realtime.optDouble("main_temp");
                }
            }
        }
        notifyDataChanged();
    }

    private void applyOnlineStatus(@NonNull JSONObject data) {
        JSONArray groupInfos = data.optJSONArray("group_info");
        if (groupInfos == null) {
            return;
        }
        for (int idx = 0; idx < Math.min(groupInfos.length(), groups.size()); idx += 1) {
            JSONObject groupInfo = groupInfos.optJSONObject(idx);
            if (groupInfo == null) {
                continue;
            }

            // A missing key maps to -1, the same marker GroupItem uses for an unknown value.
            int onlineCnt = groupInfo.has("ol") ? groupInfo.optInt("ol") : -1;
            int totalCnt = groupInfo.has("all") ? groupInfo.optInt("all") : -1;
            // Integer percent, rounded down: 3 online of 7 gives 42. A total of 0 or -1, or an online
            // count of -1, yields -1 instead of a division, so the adapter leaves the percent text unset.
            int onlinePercent = (totalCnt == 0 || totalCnt == -1 || onlineCnt == -1) ? -1 : onlineCnt * 100 / totalCnt;

            groups.get(idx).onlineCount = onlineCnt;
            groups.get(idx).totalCount = totalCnt;
            groups.get(idx).onlinePercent = onlinePercent;
        }
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        adapter.notifyDataSetChanged();
        updateEmptyHint();
    }

    /**
     * Identity of one group as parsed from the list reply.
     */
    private class GroupInfo {
        String name;
        boolean shared;
        int groupId;

        private GroupInfo(String name, boolean shared, int groupId) {
            this.name = name;
            this.shared = shared;
            this.groupId = groupId;
        }
    }

    /**
     * Data for one row; -1 in a field means not yet known and makes getView leave that text as the
     * layout has it.
     */
    private class GroupItem {
        GroupInfo info;
        int onlinePercent = -1;
        int onlineCount = -1;
        int totalCount = -1;
        int temperature = -1;
        int humidity = -1;
        int realtimePower = -1;
        float monthEnergy = -1;
        float totalEnergy = -1;
    }

    /**
     * Reads the activity's groups list directly and holds no copy of its own.
     */
    private class GroupAdapter extends BaseAdapter {

        private Context context;
        private List<GroupItem> items;
        private LayoutInflater inflater;

        private GroupAdapter(Context context, List<GroupItem> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; the click handlers use the position, not this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so no old text
            // can carry over into a row.
            LinearLayout view = (LinearLayout) inflater.
                    inflate(R.layout.view_discovery_message, parent, false);
            TextView group_name = (TextView) view.findViewById(R.id.textTitleMessage);
            TextView group_online = (TextView) view.findViewById(R.id.textOnline);
            TextView group_onlineNub = (TextView) view.findViewById(R.id.textOnlineNub);
            TextView group_temp = (TextView) view.findViewById(R.id.textTemp);
            TextView group_wet = (TextView) view.findViewById(R.id.textWet);
            TextView group_realTimePower = (TextView) view.findViewById(R.id.textRealTimePower);
            TextView group_monthPower = (TextView) view.findViewById(R.id.textMonthPower);
            TextView group_totalPower = (TextView) view.findViewById(R.id.textTotalPower);

            group_name.setText(items.get(position).info.name);
            // Each figure is set only when known; otherwise the text from the layout stays.
            if (items.get(position).onlinePercent != -1) {
                group_online.setText(getString(R.string.text_transform_int_percent,
                        items.get(position).onlinePercent));
            }
            if (items.get(position).totalCount != -1 && items.get(position).onlineCount != -1) {
                group_onlineNub.setText(getString(R.string.text_transform_int_percent_int_null,
                        items.get(position).onlineCount, items.get(position).totalCount));
            }
            if (items.get(position).temperature != -1) {
                group_temp.setText(getString(R.string.text_transform_int_temperature,
                        items.get(position).temperature));
            }
            if (items.get(position).humidity != -1) {
                // The humidity text is built in two steps: the percent string is formatted first,
                // then joined to the label.
                group_wet.setText(getString(R.string.text_transform_string_colon_string_null,
                        getString(R.string.label_status_humidity),
                        getString(R.string.text_transform_int_percent,
                                items.get(position).humidity)));
            }
            if (items.get(position).realtimePower != -1) {
                group_realTimePower.setText(getString(R.string.text_transform_int_null, items.get(position).realtimePower));
            }
            if (items.get(position).monthEnergy != -1) {
                // The energy values here were already divided by 100 in applyRealtimeData.
                group_monthPower.setText(getString(R.string.text_transform_float_two_null, items.get(position).monthEnergy));
            }
            if (items.get(position).totalEnergy != -1) {
                group_totalPower.setText(getString(R.string.text_transform_float_two_null, items.get(position).totalEnergy));
            }
            return view;
        }
    }
}
