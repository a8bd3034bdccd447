/*
 * Edits holiday-mode settings: it reads a status JSON from the "status" extra, copies xj_temp_set
 * and xj_hours into settings, and shows them on day, hour and temperature pickers. loadStatus must
 * fill settings before initPickers reads it. The Done button turns the pickers back into total
 * hours and a temperature, then returns the JSON as the "setting" extra with RESULT_OK and closes.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.NumberPicker.Formatter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceThermostatHolidayConfig extends BaseActivity {
    @BindView(R.id.numberPickerDay)
    NumberPicker mNumberPickerDay;

    @BindView(R.id.numberPickerHour)
    NumberPicker mNumberPickerHour;

    @BindView(R.id.numberPickerTemp)
    NumberPicker mNumberPickerTemp;
    @BindView(R.id.tb)
    Toolbar tb;

    /**
     * Holds only the two holiday keys; the pickers are filled from it and it is rewritten from
     * them on Done.
     */
    private final JSONObject settings = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_holiday_config);
        ButterKnife.bind(this);
        loadStatus();
        initToolbar();
    }

    private void loadStatus() {
        // If the extra is missing or is not valid JSON, the exception is caught and settings stays
        // empty, so both keys read as 0 in initPickers.
        String json = getIntent().getStringExtra("status");
        try {
            JSONObject jsonObject = new JSONObject(json);
            settings.put("xj_temp_set", jsonObject.optInt("xj_temp_set"));
            settings.put("xj_hours", jsonObject.optInt("xj_hours"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed, so the pickers always get set up.
        initPickers();
    }

    private void initToolbar() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);// 沉浸式状态栏
        setSupportActionBar(tb);
    }

    private void initPickers() {

        Formatter dayFormatter = new Formatter() {
            @Override
            public String format(int i) {
                return String.format(getString(R.string.text_day), i);
            }
        };
        Formatter hourFormatter = new Formatter() {
            @Override
            public String format(int i) {
                return String.format(getString(R.string.text_hour), i);
            }
        };
        Formatter tempFormatter = new Formatter() {
            @Override
            public String format(int i) {
                return getString(R.string.text_transform_int_temperature, i);
            }
        };

        // Total hours are split into whole days and the remainder, for example 50 hours becomes 2
        // days and 2 hours.
        int hours = settings.optInt("xj_hours");
        int day = hours / 24;
        int hour = hours % 24;
        int temp = settings.optInt("xj_temp_set");

        mNumberPickerDay.setMinValue(0);
        // With days 0 to 10 and hours 0 to 23, the largest total Done can send is 10 × 24 + 23 =
        // 263 hours.
        mNumberPickerDay.setMaxValue(10);
        mNumberPickerDay.setValue(day);
        mNumberPickerDay.setFormatter(dayFormatter);
        // Blocking focus for child views keeps the picker's inner text field from taking focus or
        // opening a keyboard.
        mNumberPickerDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.setPickerDividerColor(mNumberPickerDay, ContextCompat.getColor(this, R.color.theme_color_primary));
        try {
            // Reads the private mInputText field through reflection to remove its input filters;
            // if the field cannot be found, the error is caught and the picker works as before.
            final Field inputTextField = NumberPicker.class.getDeclaredField("mInputText");
            inputTextField.setAccessible(true);
            ((EditText) inputTextField.get(mNumberPickerDay)).setFilters(new InputFilter[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This local finds the same view by the same id as the bound field, so both refer to one
        // picker.
        NumberPicker mNumberPickerHour = findViewById(R.id.numberPickerHour);

        mNumberPickerHour.setMinValue(0);
        mNumberPickerHour.setMaxValue(23);
        mNumberPickerHour.setValue(hour);
        mNumberPickerHour.setFormatter(hourFormatter);
        mNumberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.setPickerDividerColor(mNumberPickerHour, ContextCompat.getColor(this, R.color.theme_color_primary));
        try {
            final Field inputTextField = NumberPicker.class.getDeclaredField("mInputText");
            inputTextField.setAccessible(true);
            ((EditText) inputTextField.get(mNumberPickerHour)).setFilters(new InputFilter[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NumberPicker mNumberPickerTemp = findViewById(R.id.numberPickerTemp);
        // Temperatures run from 2 to 15 and are shown through the temperature format string.
        mNumberPickerTemp.setMinValue(2);
        mNumberPickerTemp.setMaxValue(15);
        mNumberPickerTemp.setValue(temp);
        mNumberPickerTemp.setFormatter(tempFormatter);
        mNumberPickerTemp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.setPickerDividerColor(mNumberPickerTemp, ContextCompat.getColor(this, R.color.theme_color_primary));
        try {
            final Field inputTextField = NumberPicker.class.getDeclaredField("mInputText");
            inputTextField.setAccessible(true);
            ((EditText) inputTextField.get(mNumberPickerTemp)).setFilters(new InputFilter[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.buttonDone)
    public void onClick() {
        try {
            // Recombines the pickers into total hours, for example 2 days and 2 hours gives 50.
            settings.put("xj_hours", mNumberPickerDay.getValue() * 24 + mNumberPickerHour.getValue());
            settings.put("xj_temp_set", mNumberPickerTemp.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        // The result goes back as a JSON string to the activity that started this one for a
        // result.
        intent.putExtra("setting", settings.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

}
