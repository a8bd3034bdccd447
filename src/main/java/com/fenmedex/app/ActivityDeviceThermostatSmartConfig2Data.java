/*
 * Edits one schedule entry: a start time and an end time in half-hour steps, and a temperature
 * from 5 to 71. The entry arrives packed in the "value" extra, is unpacked through
 * DeviceStatusWord, and is repacked by buildTimeValue when Done is pressed. The picker listeners
 * copy each new selection into the fields that buildTimeValue reads. A valid result returns
 * "value" along with the unchanged "position" and closes the screen.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceStatusWord;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.HorizontalPickerView;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.lang.reflect.Field;

public class ActivityDeviceThermostatSmartConfig2Data extends BaseActivity {

    @BindView(R.id.mPickerStartHour)
    NumberPicker mPickerStartHour;
    @BindView(R.id.mPickerStartMinute)
    NumberPicker mPickerStartMinute;
    @BindView(R.id.mPickerEndHour)
    NumberPicker mPickerEndHour;
    @BindView(R.id.mPickerEndMinute)
    NumberPicker mPickerEndMinute;
    @BindView(R.id.mHorizontalPickerTemp)
    HorizontalPickerView mHorizontalPickerTemp;
    @BindView(R.id.mButtonDone)
    Button mButtonDone;
    @BindView(R.id.tb)
    Toolbar tb;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int temperature;
    /**
     * Returned unchanged so the caller knows which entry was edited.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_thermostat_smart_config_data);
        ButterKnife.bind(this);

        setupPickerListeners();
        loadIntent();
        setupToolbar();

    }

    private void setupPickerListeners() {
        // loadIntent assigns these fields itself when it seeds the pickers. After that, only these
        // listeners change them.
        mPickerStartHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startHour = newVal;
            }
        });

        mPickerStartMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMinute = newVal;
            }
        });

        mPickerEndHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endHour = newVal;
            }
        });

        mPickerEndMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMinute = newVal;
            }
        });

        mHorizontalPickerTemp.setOnSelectListener(new HorizontalPickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The selected text is parsed as a whole number of degrees.
                temperature = Integer.parseInt(text);
            }
        });
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
        setSupportActionBar(tb);
    }

    private void loadIntent() {

        Intent intent = getIntent();

        // Defaults to -1 when the extra is absent. The unpacked parts of -1 then come from
        // DeviceStatusWord.
        int value = intent.getIntExtra("value", -1);

        position = intent.getIntExtra("position", -1);

        DeviceStatusWord deviceStatus = new DeviceStatusWord(value);

        // Times are counted in half-hour slots. For example, slot 15 gives hour 7 and minute index
        // 1, which displays as "30".
        int timeStart = deviceStatus.getStatusHigh();
        int timeEnd = deviceStatus.getStatusMid();

        startHour = timeStart / 2;
        startMinute = timeStart % 2;
        endHour = timeEnd / 2;
        endMinute = timeEnd % 2;
        temperature = deviceStatus.getStatusLow();

        // A stored temperature of 0 is treated as unset and shown as 5, the picker minimum.
        if (temperature == 0) {
            temperature = 5;
        }

        setupHourPicker(mPickerStartHour, startHour);
        setupHourPicker(mPickerEndHour, endHour);

        setupMinutePicker(mPickerStartMinute, startMinute);
        setupMinutePicker(mPickerEndMinute, endMinute);

        setupTemperaturePicker(temperature);
    }

    private void setupTemperaturePicker(int value) {
        mHorizontalPickerTemp.setMinValue(5);
        mHorizontalPickerTemp.setMaxValue(71);
        mHorizontalPickerTemp.setValue(value);
        mHorizontalPickerTemp.setColor(Color.TRANSPARENT);
    }

    /**
     * The picker has six indices that alternate "0" and "30" through minuteFormatter. Only the
     * parity of the index counts in buildTimeValue, so index 3 means :30 and index 4 means :00.
     */
    private void setupMinutePicker(NumberPicker picker, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(5);
        picker.setValue(value);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(minuteFormatter);

        try {
            Field field = NumberPicker.class.getDeclaredField("mInputText");
            field.setAccessible(true);
            EditText editText = (EditText) field.get(picker);
            editText.setFilters(new InputFilter[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hours run from 0 to 23. Combined with the minute parity, this gives slots 0..47.
     */
    private void setupHourPicker(NumberPicker picker, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(23);
        picker.setValue(value);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        try {
            Field field = NumberPicker.class.getDeclaredField("mInputText");
            field.setAccessible(true);
            EditText editText = (EditText) field.get(picker);
            editText.setFilters(new InputFilter[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Packs start slot, end slot and temperature into one int; -1 if the range is invalid
    private int buildTimeValue(){
        // For example, 7:30 gives 7*2 + 1 = 15.
        int timeStart = startHour * 2 + (startMinute % 2);
        int timeEnd = endHour * 2 + (endMinute % 2);

        // An end of 00:00 is read as the end of the day (slot 48), so a range that ends at
        // midnight passes the check below.
        if (timeEnd == 0) {
            timeEnd = 48;
        }

        // Equal start and end slots are accepted. Only an end earlier than the start is rejected,
        // with a toast.
        if (timeStart > timeEnd) {
            ToastUtil.show(this, getString(R.string.msg_smart_set_time_value_limit));
            return -1;
        }

        // Puts the start slot in bits 16-23, the end slot in bits 8-15 and the temperature in bits
        // 0-7. For example, start 15, end 36 and 22 degrees give 983040 + 9216 + 22 = 992278.
        int value = (timeStart << 8) | timeEnd;
        value = (value << 8) | temperature;

        return value;
    }

    @OnClick(R.id.mButtonDone)
    public void onClick() {

        int value = buildTimeValue();

        Intent resultIntent = new Intent();
        // A -1 result means the range check failed and its toast has already been shown, so the
        // screen stays open for correction.
        if(value != -1){
            resultIntent.putExtra("value", value);
            resultIntent.putExtra("position", position);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Shows even indices as "0" and odd indices as "30". This labels half-hour steps across the
     * six-value minute picker.
     */
    NumberPicker.Formatter minuteFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int i) {
            String value = null;
            switch (i % 2) {
                case 0:
                    value = "0";
                    break;
                case 1:
                    value = "30";
                    break;
            }
            return value;
        }
    };
}
