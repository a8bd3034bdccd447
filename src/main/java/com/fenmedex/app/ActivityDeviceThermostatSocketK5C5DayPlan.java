/*
 * Shows one number picker per entry of the day plan passed in "args", each limited to 0–50 and
 * labelled from its hour index. On Done it returns the pickers' values as a JSON array string
 * under "args" with RESULT_OK. Leaving by Back sets no result.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.PickerRows;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * K5C5 day plan: "args" is the plan's JSON array of set temperatures, one per hour of the day;
 * the edited array is returned under the same key.
 */
public class ActivityDeviceThermostatSocketK5C5DayPlan extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_value_setting);
        Toolbar tb = findViewById(R.id.tb);
        tb.setTitle(R.string.title_day_plan);
        setSupportActionBar(tb);
        JSONArray plan;
        try {
            // Unparsable text gives an empty plan, so no rows are shown.
            plan = new JSONArray(getIntent().getStringExtra("args"));
        } catch (JSONException e) {
            plan = new JSONArray();
        }
        LinearLayout rows = findViewById(R.id.linearRows);
        // The picker count follows the array length; optInt reads 0 for a missing or non-numeric
        // entry, e.g. [20,"x"] starts the second row at 0.
        final NumberPicker[] pickers = new NumberPicker[plan.length()];
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = PickerRows.add(rows, getString(R.string.text_transform_int_time, i, 0), 0, 50, plan.optInt(i));
        }
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray result = PickerRows.values(pickers);
                setResult(RESULT_OK, new Intent().putExtra("args", result.toString()));
                finish();
            }
        });
    }
}
