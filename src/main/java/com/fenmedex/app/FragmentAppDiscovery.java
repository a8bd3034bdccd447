/*
 * Shows the user's device groups in a list with online counts, temperature, humidity and energy
 * figures, and lets the user open, add, rename and delete groups. Each group-list reply from
 * DeviceGroupApi clears and refills the groups list, which the adapter displays directly, and then
 * asks CloudApi for readings and online counts keyed by the groups' ids. Both status replies are
 * written back into the list by position, and each ends with refreshView. A Handler repeats the
 * status query every 20 seconds while the fragment is resumed; onPause stops it and onResume
 * restarts it. Successful add, rename and delete requests each reload the whole group list.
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
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.DeviceGroupApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAppDiscovery extends Fragment {
    /**
     * The adapter is given this same list object, so every clear or add here changes what the
     * ListView shows, and refreshView must follow for it to redraw.
     */
    private List<DiscoveryItem> groups = new ArrayList<>();
    ListView listView;
    private DiscoveryAdapter adapter;

    private DeviceGroupApi groupRequester = new DeviceGroupApi();
    private CloudApi discoveryRequester = new CloudApi();
    @BindView(R.id.textDiscoveryHint)
    TextView mTextDiscoveryHint;
    @BindView(R.id.tb)
    Toolbar tb;

    /**
     * Null while paused; onResume treats null as the sign that polling has to be started again.
     */
    private Handler handler;
    /**
     * Refreshes status, then reposts itself, so once posted it repeats every 20 seconds until
     * onPause removes it.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
                refreshGroupStatus();
            handler.postDelayed(this, 20000);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options-menu callbacks below are not called and the add-group item
        // never appears.
        setHasOptionsMenu(true);

    }

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_app_discovery, null);
        // The list is looked up by hand; only the hint and the toolbar are bound by ButterKnife.
        listView = (ListView) view.findViewById(R.id.listDiscoveryMsg);
        // Bound before initData so mTextDiscoveryHint is set by the time a reply reaches
        // updateEmptyHint.
        ButterKnife.bind(this, view);
        initData();
        setListeners();
        setupToolbar();

        return view;
    }

    private void setListeners() {
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

    }

    /**
     * first init data
     */
    private void initData() {
        // The adapter must exist before any reply arrives, because refreshView calls
        // notifyDataSetChanged on it.
        adapter = new DiscoveryAdapter(getContext(), groups);
        listView.setAdapter(adapter);
        // The reply goes to loadGroups, which fills groups and then requests their status.
        groupRequester.getGroupInfos( 0, groupInfoCallback);
        startPolling();

    }

    private void startPolling() {

        handler = new Handler();
        // Runs while groups is still empty, so this first query carries no ids; the filled list is
        // queried from parseGroupList once the group reply arrives.
        refreshGroupStatus();
        // First repeat after 10 seconds; refreshTask then reposts at 20-second intervals.
        handler.postDelayed(refreshTask, 10000);
    }


    private void refreshGroupStatus() {
        queryGroupStatus(groups);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removing the pending post ends the chain, since refreshTask only reposts when it
            // runs.
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the group list on every resume, including the first one right after
        // onCreateView.
        groupRequester.getGroupInfos(0, groupInfoCallback);
        // Only after a pause: on the first resume startPolling's chain is already running.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(refreshTask, 20000);
        }
    }

    private void updateEmptyHint() {

        // The hint is shown whenever the list is empty, including after a failed parse that leaves
        // it cleared.
        if (groups.size() == 0) {
            mTextDiscoveryHint.setVisibility(View.VISIBLE);
        } else {
            mTextDiscoveryHint.setVisibility(View.GONE);
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            /**
             * 三个标签，分别为是否有温度，是否有湿度，是否有耗电量
             */
            int[] groupShow = new int[]{0, 0, 0};

            // Each test compares with the -1 default of DiscoveryItem, meaning no value has been
            // reported yet; for example temperature 23 and humidity -1 give flags 1 and 0.
            if (groups.get(i).temperature != -1) {
                groupShow[0] = 1;
            } else {
                groupShow[0] = 0;
            }

            if(groups.get(i).humidity != -1) {
                groupShow[1] = 1;
            } else {
                groupShow[1] = 0;
            }

            /**
             * 当group下面有工具时，才显示耗电量
             */
            if(groups.get(i).totalCount != 0) {
                groupShow[2] = 1;
            } else {
                groupShow[2] = 0;
            }

            /**
             * 说明有功率或者有电量
             */
            if((groups.get(i).totalPower != -1) || groups.get(i).monthPower != -1) {
                groupShow[2] = 2;
            }

            Intent intent = new Intent();
            intent.putExtra("group_id", groups.get(i).group.id);
            intent.putExtra("group_name", groups.get(i).group.name);
            // The three flags travel as an int array extra next to the group's id and name.
            intent.putExtra("groupShow", groupShow);
            intent.setClass(getContext(), ActivityAppDiscoveryShowMessage.class);
            startActivity(intent);

        }

    };

    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true consumes the long press, so the normal click listener does not
                // also open the group.
                showGroupOperationMenu(i);
                return true;
        }

    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupToolbar() {
        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException here.
        UiUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT);
        ((HomeActivity) getActivity()).setSupportActionBar(tb);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_app_device_center, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only the add item is handled here; every other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.select_add_op) {
            showAddGroupDialog();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * 对组进行操作
     * @param position 组在列表中的位置
     */
    private void showGroupOperationMenu(final int position) {
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        // The group actions are shown as a NavigationView menu placed inside a plain dialog.
        final NavigationView nav = new NavigationView(getContext());

        nav.inflateMenu(R.menu.menu_app_discovery_group_operation);
        build.setView(nav);
        // show() returns the dialog so the item listener can dismiss it.
        final AlertDialog alertDialog = build.show();

        nav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Closed before acting so the next dialog or activity does not open on top of this
                // menu.
                alertDialog.dismiss();
                switch (item.getItemId()) {


                    case R.id.group_add_or_del_item:
                        openOperateDeviceActivity(position);
                        break;
                    case R.id.group_show_wet_and_hum:
                        openShowHumitureActivity(position);
                        break;
                    case R.id.group_change_name:
                        showChangeGroupNameDialog(position);
                        break;
                    case R.id.group_del_group:
                        showDeleteGroupDialog(position);
                        break;


                }
                // Returning false leaves the tapped item unmarked as selected; the dialog is
                // already closed anyway.
                return false;
            }
        });


    }

    /**
     * 打开组操作设备的页面进行添加和删除设备
     * @param position 组在列表中的位置
     */
    private void openOperateDeviceActivity(int position) {

        Intent intent = new Intent();
        intent.setClass(getContext(), ActivityAppDiscoveryOperateDevice.class);
        // The target activity receives the same group_name and group_id extras as the other group
        // screens.
        intent.putExtra("group_name", groups.get(position).group.name);
        intent.putExtra("group_id", groups.get(position).group.id);
        startActivity(intent);

    }

    /**
     * 打开温湿度显示界面
     * @param position 组在列表中的位置
     */
    private void openShowHumitureActivity(int position) {
        Intent intent = new Intent();
        intent.setClass(getContext(), ActivityAppDiscoveryShowHumiture.class);
        intent.putExtra("group_name", groups.get(position).group.name);
        intent.putExtra("group_id", groups.get(position).group.id);
        startActivity(intent);
    }



    private void showAddGroupDialog() {
        final LinearLayout addView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_add, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.menu_add_group);
        builder.setView(addView);
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The text is read only when OK is tapped, from the view inflated for this dialog.
                final  String inputText = ((EditText) addView.findViewById(R.id.edit_text)).getText().toString();
                // Names are cut to about 15 bytes before being sent; success reloads the list
                // through addGroupCallback.
                String groupName = truncateUtf8(inputText, 15);
                groupRequester.addGroup(groupName, 0, addGroupCallback);
            }
        });
        builder.show();
    }


    /**
     * * 字符串长度限制
     * @param s 要判断的字符串
     * @param maxBytes　自己设定的大小
     * @return 截断后的字符串
     */
    public String truncateUtf8(String s, int maxBytes) {
        // The cut is only made when the default-charset encoding exceeds maxBytes; the loop then
        // estimates bytes per char itself instead of using that encoding.
        if(s != null && s.getBytes().length > maxBytes) {
            char ch[] = s.toCharArray();
            int sum = 0;
            int i;
            for(i = 0; i < ch.length; ++i) {
                char temp = ch[i];
                // Counts 1 for U+0000 to U+007F, 2 for U+0080 to U+07FF and 3 for anything higher,
                // as in UTF-8; each half of a surrogate pair also counts 3.
                if(temp >= 0 && temp <= 127) {
                    sum += 1;
                } else {
                    if(temp < 128 || temp > 2047) {
                        sum += 3;
                    } else {
                        sum += 2;
                    }
                }
                // i stops at the first char that overflows, so chars 0 to i-1 are kept. Example:
                // six 3-byte chars with maxBytes 15 sum to 3, 6, 9, 12, 15, 18; the break comes at
                // i = 5 and five chars, 15 bytes, remain.
                if (sum > maxBytes) {
                    break;
                }
            }
            // 循环未中断时不保留任何字符
            if (i == ch.length) {
                i = 0;
            }
            s = String.valueOf(ch, 0, i);
        }
        return s;

    }

    /**
     * 改变组名字
     * @param position 组在列表中的位置
     */
    private void showChangeGroupNameDialog(final int position) {
        final LinearLayout addView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_add, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_change_group_name);
        builder.setView(addView);
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final String inputText = ((EditText) addView.findViewById(R.id.edit_text)).getText().toString();
                String groupName = truncateUtf8(inputText, 15);
                // position was captured when the menu opened, so the id is read from whatever
                // group sits at that index when OK is tapped.
                groupRequester.renameGroup(groups.get(position).group.id, groupName, changeNameCallback);
            }
        });
        builder.show();
    }


    private void showDeleteGroupDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.title_delete_device));
        builder.setMessage(getString(R.string.msg_warning_delete));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As with rename, the group is looked up by the position stored when the menu
                // opened; success reloads the list through delGroupCallback.
                groupRequester.deleteGroup(groups.get(position).group.id, delGroupCallback);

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
    private void loadGroups(JSONObject rawJson) {
        // Cleared first so a reply replaces the list rather than appending to it.
        groups.clear();
        try {
            // getJSONArray throws when "groups" is missing or not an array, which sends control to
            // the catch with the list empty.
            JSONArray items = rawJson.getJSONArray("groups");
           parseGroupList(items);
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse error the list is empty or holds the entries parsed before it; the
            // redraw still runs so the empty hint can show.
            refreshView();
            // A new status request supersedes one still pending for the old list.
            queryGroupStatus(groups);
        }


    }

    private void parseGroupList(JSONArray items) throws JSONException {
        int len = items.length();
        for (int i = 0; i < len; i++) {
            // getJSONObject throws on a non-object entry, which ends the loop and leaves the
            // groups added so far.
            JSONObject item = items.getJSONObject(i);
            GroupInfo info = parseGroup(item);

            DiscoveryItem discoveryItem = new DiscoveryItem();
            discoveryItem.group = info;
            groups.add(discoveryItem);

        }
        refreshView();

        // Status is requested only after the list is filled, because the request is built from the
        // ids in it.
        queryGroupStatus(groups);
    }

    private GroupInfo parseGroup(JSONObject item) {
        // The opt getters give 0, false and an empty string for missing keys, so an incomplete
        // entry becomes a group rather than an error.
        int id = item.optInt("group_id");
        boolean shared = item.optBoolean("shared");
        String name = item.optString("group_name");
        GroupInfo info = new GroupInfo(name, shared, id);
        return info;

    }

    private void queryGroupStatus(List<DiscoveryItem> groups) {
        // Ids are sent in list order, and both replies are matched back to groups by that order;
        // an empty list sends empty arrays.
        Integer[] groupIds = new Integer[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            groupIds[i] = groups.get(i).group.id;
        }
        // Two independent requests; each reply updates only its own fields and redraws, in
        // whichever order they arrive.
        discoveryRequester.getGroupInstancesStats(groupIds, instancesCallback);
        discoveryRequester.getGroupOnlineInfo(groupIds, onlineCallback);
    }

    private void updateGroupReadings(JSONObject rawJson) {
        // A missing or non-array "rtn" leaves every reading as it was and skips the redraw.
        JSONArray items = rawJson.optJSONArray("rtn");
        if (items == null) {
            return;
        }
        // Entry i is applied to groups[i]; surplus entries on either side are ignored, so 3
        // entries for 5 groups leave the last two unchanged.
        for (int i = 0; i < Math.min(items.length(), groups.size()); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null){

                // Only keys present overwrite a field; a missing key keeps the previous value, or
                // -1 if none came yet.
                if(item.has("month_E")) {
                    // Energy arrives in hundredths: month_E 1234 becomes 12.34.
                    groups.get(i).monthPower = item.optInt("month_E") * 1.0f / 100.0f;
                }
                if (item.has("key_P_all")) {
                    groups.get(i).realTimePower = item.optInt("key_P_all");
                }
                if (item.has("sum_E")) {
                    groups.get(i).totalPower = item.optInt("sum_E") * 1.0f / 100.0f;
                }
                if (item.has("main_hum")) {
                    groups.get(i).humidity =  item.optInt("main_hum");
                }
                if (item.has("main_temp")) {
                    // The cast truncates toward zero, so 23.7 is stored as 23.
                    groups.get(i).temperature =  (int) item.optDouble("main_temp");
                }
            }

        }
        refreshView();

    }

    private void updateOnlineCounts(JSONObject rawJson) {

        JSONArray items = rawJson.optJSONArray("group_info");
        if (items == null) {
            return;
        }
        for (int i = 0; i < Math.min(items.length(), groups.size()); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // has() is checked so a missing count becomes -1 instead of optInt's default of 0.
            int online = item.has("ol") ? item.optInt("ol") : -1;
            int total = item.has("all") ? item.optInt("all") : -1;
            // Integer percent, rounded down: 3 of 7 online gives 42. A total of 0 or unknown, or an
            // unknown online count, gives -1, so no division by zero.
            int percent = (total == 0 || total == -1 || online == -1) ? -1 : (online * 100 / total);

            groups.get(i).onlineCount = online;
            groups.get(i).totalCount = total;
            groups.get(i).onlinePercent = percent;

        }
        refreshView();

    }

    /**
     * onConnected and onDisconnected are empty in every listener here; only onResult and onFailed
     * act, and a failure only logs, leaving the list unchanged.
     */
    private DeviceListener onlineCallback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(final JSONObject rawJson) {
            updateOnlineCounts(rawJson);
        }

        @Override
        public void onFailed(ApiException error) {
            Logger.e("getOnlineCallback is error" + error.toString());

        }
    };

    private DeviceListener instancesCallback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(final JSONObject rawJson) {
            updateGroupReadings(rawJson);

        }

        @Override
        public void onFailed(ApiException error) {
            Logger.e("getInstancesCallback is error" + error.toString());

        }
    };

    /**
     * 修改组名字的请求回调
     */
    private DeviceListener changeNameCallback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(final JSONObject rawJson) {
            // The reply body is not read; the whole list is reloaded so the new name shows.
            groupRequester.getGroupInfos(0,  groupInfoCallback);

        }

        @Override
        public void onFailed(ApiException error) {
            Logger.e("changeNameCallback is error" + error.toString());

        }
    };

    /**
     * 获取组信息的请求回调
     */
    private DeviceListener groupInfoCallback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(final JSONObject rawJson) {
            // Every group-list reload, whatever triggered it, passes through here.
            loadGroups(rawJson);
        }

        @Override
        public void onFailed(ApiException error) {
            Logger.e("getGroupInfoCallback is error" + error.toString());

        }
    };

    /**
     * 添加组的请求回调
     */
    private DeviceListener addGroupCallback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(final JSONObject rawJson) {
            // The reply body is not read; reloading the list makes the new group appear.
            groupRequester.getGroupInfos(0,  groupInfoCallback);

        }

        @Override
        public void onFailed(ApiException error) {
            Logger.e("addGroupCallback is error" + error.toString());

        }
    };

    /**
     * 删除组的请求回调
     */
    private DeviceListener delGroupCallback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(final JSONObject rawJson) {
            // The reply body is not read; reloading the list drops the deleted group.
            groupRequester.getGroupInfos(0,  groupInfoCallback);

        }

        @Override
        public void onFailed(ApiException error) {
            Logger.e("delGroupCallback is error" + error.toString());

        }
    };



    /**
     * Both steps are needed after any change to groups: the rows redraw and the empty hint follows
     * the new size.
     */
    private void refreshView() {
        adapter.notifyDataSetChanged();
        updateEmptyHint();
    }

    /**
     * Every number starts at -1, meaning not reported yet; the adapter and the click listener
     * treat -1 as absent.
     */
    private class DiscoveryItem {
        GroupInfo group;
        int onlinePercent = -1;
        int onlineCount = -1;
        int totalCount = -1;

        int temperature = -1;
        int humidity = -1;
        int realTimePower = -1;
        float monthPower = -1;
        float totalPower = -1;

    }

    private class GroupInfo {
        String name;
        /**
         * The id is what every request and extra uses to name the group.
         */
        int id;
        boolean shared;

        private GroupInfo(String name, boolean shared, int id) {
            this.name = name;
            this.shared = shared;
            this.id = id;
        }
    }

    private class DiscoveryAdapter extends BaseAdapter {
        private List<DiscoveryItem> items;
        private Context context;
        private LayoutInflater inflater;


        private DiscoveryAdapter(Context context, List<DiscoveryItem> items) {
            this.context = context;
            // Keeps the fragment's list reference, so the row count always follows groups.
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();

        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift whenever the list is reloaded.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, ignoring the recycled view, so no field can
            // show a value left from another group.
            LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout.view_discovery_message,viewGroup,false);
            TextView groupTitle = (TextView) convertView.findViewById(R.id.textTitleMessage);
            TextView onlineRatio = (TextView) convertView.findViewById(R.id.textOnline);
            TextView onlineCountText = (TextView) convertView.findViewById(R.id.textOnlineNub);
            TextView temperature = (TextView) convertView.findViewById(R.id.textTemp);
            TextView humidity = (TextView) convertView.findViewById(R.id.textWet);
            TextView realTimePower = (TextView) convertView.findViewById(R.id.textRealTimePower);
            TextView monthEnergyText = (TextView) convertView.findViewById(R.id.textMonthPower);
            TextView totalEnergyText = (TextView) convertView.findViewById(R.id.textTotalPower);


            groupTitle.setText(items.get(i).group.name);

            // An unreported -1 skips setText, leaving the layout's default text in that field.
            if (items.get(i).onlinePercent != -1) {
                onlineRatio.setText(getString(R.string.text_transform_int_percent,items.get(i).onlinePercent));
            }

            // Both counts must be known, because the format takes online and total together, such
            // as 3 and 7.
            if (items.get(i).totalCount != -1 && items.get(i).onlineCount != -1) {
                onlineCountText.setText(getString(R.string.text_transform_int_percent_int_null, items.get(i).onlineCount, items.get(i).totalCount));
            }

            if (items.get(i).temperature != -1) {
                temperature.setText(getString(R.string.text_transform_int_temperature, items.get(i).temperature));
            }

            if (items.get(i).humidity != -1) {
                humidity.setText(getString(R.string.text_transform_string_colon_string_null, getString(R.string.label_status_humidity),
                        getString(R.string.text_transform_int_percent, items.get(i).humidity)));
            }

            if ( items.get(i).realTimePower != -1) {
                realTimePower.setText(getString(R.string.text_transform_int_null, items.get(i).realTimePower));
            }

            if (items.get(i).monthPower != -1) {
                monthEnergyText.setText(getString(R.string.text_transform_float_two_null, items.get(i).monthPower));
            }

            if (items.get(i).totalPower != -1) {
                totalEnergyText.setText(getString(R.string.text_transform_float_two_null, items.get(i).totalPower));
            }
            return convertView;
        }
    }




}
