package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmedex.app.api.FailureToastListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceGroupApi;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds devices to a group or removes them ("group_name", "group_id" from the discovery list). The
 * group's devices are listed checked, the devices in no group unchecked; OK moves the newly checked
 * ones into the group and the unchecked members out of it with DeviceGroupApi.moveDevicesToGroup.
 */
public class ActivityAppDiscoveryOperateDevice extends BaseActivity {

    private DeviceGroupApi groupApi = new DeviceGroupApi();
    private List<String> sns = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private int memberCount;
    private int groupId;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_discovery_operate_device);
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("group_name"));
        groupId = getIntent().getIntExtra("group_id", -1);
        listView = findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);

        groupApi.getGroupInfos(groupId, new FailureToastListener(ActivityAppDiscoveryOperateDevice.this) {
            @Override
            public void onResult(JSONObject members) {
                addDevices(members);
                memberCount = sns.size();
                groupApi.getGroupInfos(0, new FailureToastListener(ActivityAppDiscoveryOperateDevice.this) {
                    @Override
                    public void onResult(JSONObject others) {
                        addDevices(others);
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < memberCount; i++) {
                            listView.setItemChecked(i, true);
                        }
                    }
                });
            }
        });

        findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> added = new ArrayList<>();
                final List<String> removed = new ArrayList<>();
                for (int i = 0; i < sns.size(); i++) {
                    boolean checked = listView.isItemChecked(i);
                    if (i < memberCount && !checked) {
                        removed.add(sns.get(i));
                    } else if (i >= memberCount && checked) {
                        added.add(sns.get(i));
                    }
                }
                groupApi.moveDevicesToGroup(0, groupId, added.toArray(new String[0]), new FailureToastListener(ActivityAppDiscoveryOperateDevice.this) {
                    @Override
                    public void onResult(JSONObject rsp) {
                        groupApi.moveDevicesToGroup(groupId, 0, removed.toArray(new String[0]), new FailureToastListener(ActivityAppDiscoveryOperateDevice.this) {
                            @Override
                            public void onResult(JSONObject rsp) {
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    private void addDevices(JSONObject info) {
        JSONArray devices = info.optJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            sns.add(devices.optJSONObject(i).optString("sn"));
            names.add(devices.optJSONObject(i).optString("nickname"));
        }
    }
}
