/*
 * Loads the timer array from the "timer" extra into two 24-hour pickers. On OK it overwrites the
 * first four slots with the picked minutes and hours, keeps the enabled slot, and returns the
 * array string together with the caller's row "number", which is -1 if none was given.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Edits one K11C1 timer for ActivitySinglePlantsDeviceK11C1SetTimer. "timer" is its JSON array
 * [start minute, start hour, end minute, end hour, enabled]; OK returns it with the picked times,
 * together with the row's "number".
 */
public class ActivitySinglePlantsDeviceK11C1SetTimerDialog extends BaseActivity {

    private TimePicker timeStart, timeEnd;
    private JSONArray timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_plants_device_k11c1_set_timer_dialog);
        timeStart = findViewById(R.id.timeStart);
        timeEnd = findViewById(R.id.timeEnd);
        timeStart.setIs24HourView(true);
        timeEnd.setIs24HourView(true);
        try {
            // Unparsable text gives an empty array, so both pickers start at 00:00 through
            // optInt's 0 default.
            timer = new JSONArray(getIntent().getStringExtra("timer"));
        } catch (JSONException e) {
            timer = new JSONArray();
        }
        // Hours come from slots 1 and 3 and minutes from slots 0 and 2, matching the minute-first
        // layout.
        timeStart.setHour(timer.optInt(1));
        timeStart.setMinute(timer.optInt(0));
        timeEnd.setHour(timer.optInt(3));
        timeEnd.setMinute(timer.optInt(2));
        findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Writing in index order lets an empty array grow slot by slot; e.g. 06:30 to
                    // 18:05 gives [30,6,5,18,0].
                    timer.put(0, timeStart.getMinute());
                    timer.put(1, timeStart.getHour());
                    timer.put(2, timeEnd.getMinute());
                    timer.put(3, timeEnd.getHour());
                    // Re-putting slot 4 fills it with 0 when absent and keeps a numeric value
                    // otherwise.
                    timer.put(4, timer.optInt(4));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("number", getIntent().getIntExtra("number", -1));
                data.putExtra("timer", timer.toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
