package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceStatusWord;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one weekly program ("args" {"week", "dtl"}, "position"): its weekdays, and its time
 * entries, each edited in ActivityDeviceThermostatSmartConfig2Data. Complete returns both extras.
 */
public class ActivityDeviceThermostatSmartConfig3SetTime extends BaseActivity {

    static final int REQUEST_ENTRY = 1;

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.listViewTime)
    ListView mListViewTime;
    @BindViews({R.id.checkBoxSunday, R.id.checkBoxMonday, R.id.checkBoxTuesday, R.id.checkBoxWednesday,
            R.id.checkBoxThursday, R.id.checkBoxFriday, R.id.checkBoxSaturday})
    CheckBox[] checkBoxes;

    protected JSONObject program = new JSONObject();
    protected JSONArray entries = new JSONArray();

    protected int getLayoutId() {
        return R.layout.activity_device_thermostat_smart_config3_set_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (tb != null) {
            setSupportActionBar(tb);
        }
        try {
            program = new JSONObject(getIntent().getStringExtra("args"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        entries = program.optJSONArray("dtl") == null ? new JSONArray() : program.optJSONArray("dtl");
        int week = program.optInt("week");
        for (int day = 0; day < checkBoxes.length; day++) {
            checkBoxes[day].setChecked((week >> day & 1) == 1);
        }
        showEntries();
        mListViewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editEntry(position);
            }
        });
    }

    protected void editEntry(int position) {
        Intent intent = new Intent(this, ActivityDeviceThermostatSmartConfig2Data.class);
        intent.putExtra("value", entries.optInt(position, 20));
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_ENTRY);
    }

    private void showEntries() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            DeviceStatusWord entry = new DeviceStatusWord(entries.optInt(i));
            int start = entry.getStatusHigh();
            int end = entry.getStatusMid();
            rows.add(getString(R.string.text_transform_int_colon_int_wave_int_colon_int,
                    start / 2, start % 2 * 30, end / 2, end % 2 * 30) + " "
                    + getString(R.string.text_transform_int_temperature, entry.getStatusLow()));
        }
        mListViewTime.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENTRY && resultCode == RESULT_OK && data != null) {
            try {
                entries.put(data.getIntExtra("position", 0), data.getIntExtra("value", 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showEntries();
        }
    }

    @OnClick(R.id.imageButtonComplete)
    public void onClick(View v) {
        int week = 0;
        for (int day = 0; day < checkBoxes.length; day++) {
            if (checkBoxes[day].isChecked()) {
                week |= 1 << day;
            }
        }
        try {
            program.put("week", week);
            program.put("dtl", entries);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Intent result = new Intent();
        result.putExtra("args", program.toString());
        result.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, result);
        finish();
    }
}
