/*
 * Edits five period temperatures, night through evening, that arrive as a JSON array string in the
 * "args" extra. refreshList shows one row per period. Tapping a row opens a number-picker dialog,
 * and confirming writes the value into both periodTemps and that row's map. The Done button
 * returns the whole array as "args" with RESULT_OK.
 */
package com.fenmedex.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityDeviceThermostatSmartConfig extends BaseActivity {

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.buttonDone)
    Button mButtonDone;
    @BindView(R.id.tb)
    Toolbar tb;

    /**
     * If "args" is missing or cannot be parsed, this is an empty array. optInt then reads 0 for
     * every period.
     */
    private JSONArray periodTemps;

    private SimpleAdapter adapter;

    /**
     * Array order fixes the index in periodTemps: 0 is night and 4 is evening.
     */
    final String[] periodNames = new String[]{
            MyApplication.getApplication().getString(R.string.text_night),
            MyApplication.getApplication().getString(R.string.text_morning),
            MyApplication.getApplication().getString(R.string.text_noon),
            MyApplication.getApplication().getString(R.string.text_afternoon),
            MyApplication.getApplication().getString(R.string.text_evening)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_smart_config);
        ButterKnife.bind(this);

        setupListView();
        loadArguments();
        setupToolbar();
    }

    private void setupListView(){
        mListView.setOnItemClickListener(itemClickListener);
    }

    private void loadArguments() {
        String args = getIntent().getStringExtra("args");

        // A missing extra or malformed text lands in the catch, so the screen still opens with
        // empty values.
        try {
            periodTemps = new JSONArray(args);
        } catch (Exception e) {
            e.printStackTrace();
            periodTemps = new JSONArray();
        }

        refreshList();
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
        setSupportActionBar(tb);
    }

    @OnClick(R.id.buttonDone)
    public void onClick() {
        Intent data = new Intent();
        // Returns the array in the same string form it was received in, including any edits.
        data.putExtra("args", periodTemps.toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private String formatTemperature(int value) {
        return getString(R.string.text_transform_int_temperature, value);
    }

    /**
     * Builds one map per entry in periodNames, so the row index equals the array index. The
     * adapter keeps these map instances, which updateItemValue later edits in place.
     */
    private void refreshList() {
        List<Map<String, String>> list = new ArrayList<>();

        for (int i = 0; i < periodNames.length; i++) {
            Map<String, String> map = new HashMap<>();

            map.put("name", periodNames[i]);
            map.put("value", formatTemperature(periodTemps.optInt(i)));

            list.add(map);
        }

        adapter = new SimpleAdapter(this, list, R.layout.item_info_list2,
                new String[]{"name", "value"},
                new int[]{R.id.text1, R.id.text2});

        mListView.setAdapter(adapter);
    }

    private void updateItemValue(int index,int value){
        // SimpleAdapter returns the stored map itself, so writing to it changes the row once
        // saveTemperature calls notifyDataSetChanged.
        Map<String, String> map = (Map<String, String>) adapter.getItem(index);
        map.put("value", formatTemperature(value));
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
            showTemperaturePicker(which);
        }
    };

    private void showTemperaturePicker(int position) {
        // Picker index 0..66 maps to 5..71 degrees through the offset 5. For example, a stored 22
        // opens at index 17 and shows "22", and confirming index 17 saves 22.
        showNumberPickerDialog(position, getString(R.string.text_temp_set), 71 - 5,
                5, periodTemps.optInt(position) - 5, new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return getString(R.string.text_transform_int_temperature, value + 5);
                    }
                });
    }

    private void showNumberPickerDialog(final int position, String title, int maxValue, final int offset, int defValue, NumberPicker.Formatter formatter) {

        final NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setValue(defValue);
        picker.setFormatter(formatter);

        // Reaches the picker's private mInputText field by reflection and removes its input
        // filters. If the field cannot be read, the exception is printed and the picker keeps its
        // default filters.
        try {
            Field field = NumberPicker.class.getDeclaredField("mInputText");
            field.setAccessible(true);
            EditText editText = (EditText) field.get(picker);
            editText.setFilters(new InputFilter[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }

        picker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stops the picker's text field from taking focus, so it scrolls instead of being edited.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.setPickerDividerColor(picker, ContextCompat.getColor(this, R.color.theme_color_primary));

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(picker);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setView(layout);

        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int value = picker.getValue();
                // Adds the offset back so the saved value is in degrees, not a picker index.
                saveTemperature(position, value + offset);
            }
        });

        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    private void saveTemperature(int position, int value) {
        try {
            // Positions come from list rows 0..4, so they fall within the five periods. A
            // JSONException from put is printed and leaves the row unchanged.
            periodTemps.put(position, value);
            updateItemValue(position,value);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
