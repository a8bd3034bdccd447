package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.FailureToastListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.db.DeviceDao;
import com.fenmedex.app.util.GroupConfigApi;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Second step of a new group (from ActivityAppAddDeviceGroup with "groupName" and "devType"): pick
 * the devices of that type, then the group is created and given them through group_conf. Returns
 * RESULT_OK once both calls succeed.
 */
public class ActivityAddDeviceGroupList extends BaseActivity {

    private List<DeviceParcel> devices = new ArrayList<>();
    private GroupConfigApi groupApi = new GroupConfigApi();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_group_list);
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        final String groupName = getIntent().getStringExtra("groupName");
        final int devType = getIntent().getIntExtra("devType", -1);
        ((TextView) findViewById(R.id.title)).setText(groupName);

        // The same local device list the type grid of the previous step was built from.
        List<String> names = new ArrayList<>();
        for (DeviceParcel device : DeviceDao.getAllDevices(this)) {
            if (device.type.getTypeId() == devType) {
                devices.add(device);
                names.add(device.nickname);
            }
        }
        listView = findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> sns = new ArrayList<>();
                int subType = 0;
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = devices.size() - 1; i >= 0; i--) {
                    if (checked.get(i)) {
                        sns.add(0, devices.get(i).sn);
                        subType = devices.get(i).subtype;
                    }
                }
                groupApi.addGroup(devType, subType, groupName, new FailureToastListener(ActivityAddDeviceGroupList.this) {
                    @Override
                    public void onResult(JSONObject rsp) {
                        groupApi.setGroupDevices(sns.toArray(new String[0]), rsp.optInt("group_id"), new FailureToastListener(ActivityAddDeviceGroupList.this) {
                            @Override
                            public void onResult(JSONObject rsp) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }
}
