package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmedex.app.api.FailureToastListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.DeviceSetting;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.SceneApi;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One scene's devices and their actions, opened by ActivityAppScene with "devices" (JSON array of
 * serials), "action" (the JSON conf array), "sceneId" and "sceneName". "Add" picks a device through
 * ActivitySceneAddSceneSelectDevice, a tap edits a device's action in ActivitySceneDeviceAddAction.
 * Each change is saved with SceneApi.setSceneConfig and reported to the caller as RESULT_OK.
 */
public class ActivityAppSceneDetails extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final int REQUEST_ACTION = 0xa3;

    private List<DeviceSetting> items = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SceneApi sceneApi = new SceneApi();
    private DeviceApi deviceApi = new DeviceApi();
    private int sceneId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_scene_details);
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("sceneName"));
        sceneId = getIntent().getIntExtra("sceneId", -1);
        try {
            JSONArray sns = new JSONArray(getIntent().getStringExtra("devices"));
            JSONArray conf = new JSONArray(getIntent().getStringExtra("action"));
            for (int i = 0; i < sns.length(); i++) {
                DeviceSetting item = new DeviceSetting();
                item.title = sns.optString(i);
                item.subtitle = item.title;
                if (conf.optJSONObject(i) != null) {
                    item.stateJson = conf.optJSONObject(i).toString();
                    item.buildSummary();
                }
                items.add(item);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.buttonAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAppSceneDetails.this, ActivitySceneAddSceneSelectDevice.class);
                intent.putExtra("devices", serials());
                startActivityForResult(intent, REQUEST_ACTION);
            }
        });
        refreshLabels();
        // Names and types come from the devices' info, the same call the device picker uses.
        deviceApi.getDevicesInfo(serials(), new FailureToastListener(this) {
            @Override
            public void onResult(JSONObject rsp) {
                JSONArray dev = rsp.optJSONArray("dev");
                for (int i = 0; i < dev.length(); i++) {
                    JSONObject d = dev.optJSONObject(i);
                    for (DeviceSetting item : items) {
                        if (item.title.equals(d.optString("sn"))) {
                            item.subtitle = d.optString("nickname");
                            item.startValue = d.optInt("type");
                            item.endValue = d.optInt("subtype");
                            item.configJson = d.toString();
                        }
                    }
                }
                refreshLabels();
            }
        });
    }

    private String[] serials() {
        String[] sns = new String[items.size()];
        for (int i = 0; i < sns.length; i++) {
            sns[i] = items.get(i).title;
        }
        return sns;
    }

    private void refreshLabels() {
        labels.clear();
        for (DeviceSetting item : items) {
            labels.add(item.summary == null ? item.subtitle : item.subtitle + "  " + item.summary);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivitySceneDeviceAddAction.class);
        intent.putExtra("sceneInfo", items.get(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_ACTION);
    }

    /**
     * Both the picker (which forwards the action screen's result with position -1) and an edit
     * end here; the whole scene is then saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ACTION || resultCode != RESULT_OK || data == null) {
            return;
        }
        DeviceSetting item = data.getParcelableExtra("sceneInfo");
        int position = data.getIntExtra("position", -1);
        if (position == -1) {
            items.add(item);
        } else {
            items.set(position, item);
        }
        refreshLabels();
        JSONArray info = new JSONArray();
        try {
            for (DeviceSetting each : items) {
                info.put(new JSONObject(each.stateJson == null ? "{}" : each.stateJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sceneApi.setSceneConfig(info, serials(), sceneId, new FailureToastListener(this) {
            @Override
            public void onResult(JSONObject rsp) {
                setResult(RESULT_OK);
            }
        });
    }
}
