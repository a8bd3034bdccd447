package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenmedex.app.api.FailureToastListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.DeviceGroupApi;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chooses which of a group's devices gives the group's temperature and which its humidity
 * ("group_name", "group_id" from the discovery list), saved with CloudApi.setGroupHumAndTempDevice;
 * the list then shows them as main_temp / main_hum.
 */
public class ActivityAppDiscoveryShowHumiture extends BaseActivity {

    private List<String> sns = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private Spinner spinnerTemp;
    private Spinner spinnerHum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_discovery_show_humiture);
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("group_name"));
        final int groupId = getIntent().getIntExtra("group_id", -1);
        spinnerTemp = findViewById(R.id.spinnerTemp);
        spinnerHum = findViewById(R.id.spinnerHum);

        new DeviceGroupApi().getGroupInfos(groupId, new FailureToastListener(ActivityAppDiscoveryShowHumiture.this) {
            @Override
            public void onResult(JSONObject info) {
                JSONArray devices = info.optJSONArray("devices");
                for (int i = 0; i < devices.length(); i++) {
                    sns.add(devices.optJSONObject(i).optString("sn"));
                    names.add(devices.optJSONObject(i).optString("nickname"));
                }
                spinnerTemp.setAdapter(new ArrayAdapter<>(ActivityAppDiscoveryShowHumiture.this, android.R.layout.simple_spinner_item, names));
                spinnerHum.setAdapter(new ArrayAdapter<>(ActivityAppDiscoveryShowHumiture.this, android.R.layout.simple_spinner_item, names));
            }
        });

        findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sns.isEmpty()) {
                    return;
                }
                new CloudApi().setGroupHumAndTempDevice(groupId, sns.get(spinnerTemp.getSelectedItemPosition()),
                        sns.get(spinnerHum.getSelectedItemPosition()), new FailureToastListener(ActivityAppDiscoveryShowHumiture.this) {
                            @Override
                            public void onResult(JSONObject rsp) {
                                finish();
                            }
                        });
            }
        });
    }
}
