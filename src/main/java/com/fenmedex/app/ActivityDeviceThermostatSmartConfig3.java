package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekly smart programs: "args" is a JSON array of programs {"week": weekday bits (bit 0 Sunday),
 * "dtl": [entries packed as by ActivityDeviceThermostatSmartConfig2Data]}. A tap edits one program
 * in ActivityDeviceThermostatSmartConfig3SetTime; every change is returned in "args".
 */
public class ActivityDeviceThermostatSmartConfig3 extends BaseActivity {

    static final int REQUEST_PROGRAM = 1;

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.listView)
    ListView mListView;

    private JSONArray programs = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_smart_config3);
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        try {
            programs = new JSONArray(getIntent().getStringExtra("args"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        showPrograms();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityDeviceThermostatSmartConfig3.this,
                        ActivityDeviceThermostatSmartConfig3SetTime.class);
                intent.putExtra("args", programs.optJSONObject(position).toString());
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_PROGRAM);
            }
        });
    }

    private void showPrograms() {
        List<String> rows = new ArrayList<>();
        int[] days = {R.string.label_sunday, R.string.label_monday, R.string.label_tuesday,
                R.string.label_wednesday, R.string.label_thursday, R.string.label_friday, R.string.label_saturday};
        for (int i = 0; i < programs.length(); i++) {
            JSONObject program = programs.optJSONObject(i);
            StringBuilder row = new StringBuilder();
            for (int day = 0; day < 7; day++) {
                if ((program.optInt("week") >> day & 1) == 1) {
                    row.append(getString(days[day])).append(' ');
                }
            }
            rows.add(row.toString().trim());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROGRAM && resultCode == RESULT_OK && data != null) {
            try {
                programs.put(data.getIntExtra("position", 0), new JSONObject(data.getStringExtra("args")));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            showPrograms();
            Intent result = new Intent();
            result.putExtra("args", programs.toString());
            setResult(RESULT_OK, result);
        }
    }
}
