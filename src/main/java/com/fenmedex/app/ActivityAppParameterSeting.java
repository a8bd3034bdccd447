/*
 * Reads a device's current settings from the launching intent, shows them as text rows, and lets
 * the user edit each row through one shared bottom popup before returning the edited settings as a
 * JSON string. loadParameters decodes the extras into fields and the tempArray list. Each row's
 * click handler sets sleepMode and configures either the popup's value picker (range, formatter,
 * tag) or the four time pickers. completeListener then reads sleepMode and the picker tag to
 * decide which field, array slot or configJson key to update. onCompleteClicked adds tempArray
 * under "bg_cfg" and hands configJson back through setResult, so the result holds bg_cfg plus just
 * the keys the user confirmed.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppParameterSeting extends BaseActivity {

    @BindView(R.id.layoutCorrectionTemp)
    RelativeLayout mLayoutCorrectionTemp;

    @BindView(R.id.textTempCorrection)
    TextView mTextTempCorrection;

    @BindView(R.id.textTempAlw)
    TextView mTextTempAlw;

    @BindView(R.id.textScreenRestLight)
    TextView mTextScreenRestLight;

    @BindView(R.id.textScreenLight)
    TextView mTextScreenLight;

    @BindView(R.id.textSleepTimer)
    TextView mTextSleepTimer;

    /**
     * Collects confirmed edits under the keys they are returned with; it is created empty in
     * loadParameters, so unedited brightness and sleep values are absent from the result.
     */
    private JSONObject configJson;
    /**
     * Parsed from the "bg_cfg" extra; slot 0 holds the temperature correction and slot 1 the
     * tolerance, and edits are written back into it in place.
     */
    private JSONArray tempArray;

    /**
     * The current sleep window as hours and minutes, shared by loadParameters, the time pickers,
     * the confirm handler and encodeSleepTimer.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    private LinearLayout commonLayout;
    private LinearLayout sleepTimeLayout;
    private NumberPicker startHourPicker;
    private NumberPicker startMinutePicker;
    private NumberPicker endHourPicker;
    private NumberPicker endMinutePicker;
    private NumberPicker valuePicker;
    private TextView tempText;
    private TextView titleText;
    private PopupWindow popupWindow;

    /**
     * Brightness levels 0 to 3 rather than raw extra values; 0 displays as "close", and 1 to 3 as
     * low, mid and high.
     */
    private int screenLightLevel;
    private int screenRestLightLevel;

    /**
     * Added to the picker position to get the stored correction, so positions 0..18 become -9..9;
     * tempCorrectionFormatter and the initial setValue in onCorrectionTempClicked use the same 9
     * and must change with it.
     */
    private int correctionOffset = -9;
    /**
     * 01 is an octal literal equal to 1; picker positions 0..8 become tolerances 1..9, mirrored by
     * tempToleranceFormatter and the "- 01" in onTempAlwClicked.
     */
    private int toleranceOffset = 01;

    /**
     * True while the popup shows the sleep-time pickers; completeListener uses it to choose
     * between the time branch and the tag-based branch.
     */
    private boolean sleepMode = false;

    /**
     * Binding must come before loadParameters, because that method writes into the bound text
     * views.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_parameter_seting);
        ButterKnife.bind(this);
        setupToolbar();
        loadParameters();
        initPopup();
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary);
        Toolbar toolbar = findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * An absent brightness extra defaults to 0, which falls in the lowest range and shows as level
     * 1 rather than 0.
     */
    private void loadParameters() {
        configJson = new JSONObject();
        Intent intent = getIntent();
        String bg_cfg = intent.getStringExtra("bg_cfg");
        int bl_on = intent.getIntExtra("bl_on", 0);
        int bl_off = intent.getIntExtra("bl_off", 0);
        setScreenLightLevel(bl_on);
        setScreenRestLightLevel(bl_off);
        int sleep_timer = intent.getIntExtra("sleep_timer", 0);
        try {
            tempArray = new JSONArray(bg_cfg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Low 16 bits: start minute of the day, high 16 bits: end minute of the day
        int startMinutes = sleep_timer & 0xFFFF;
        int endMinutes = (sleep_timer >> 16) & 0xFFFF;

        // For example, sleep_timer 27526470 gives start 1350 and end 420, which is 22:30 to 07:00.
        startHour = startMinutes / 60;
        startMinute = startMinutes % 60;

        endHour = endMinutes / 60;
        endMinute = endMinutes % 60;

        mTextSleepTimer.setText(getString(R.string.text_transform_int_colon_int_wave_int_colon_int, startHour, startMinute, endHour, endMinute));

        Logger.d("kp1c3 param startTimer:" + startMinutes + " endTimer:" + endMinutes);

        // optInt returns 0 for a missing or non-numeric slot, so a short array shows 0 here.
        mTextTempCorrection.setText(getString(R.string.text_transform_int_temperature, tempArray.optInt(0)));

        mTextTempAlw.setText(getString(R.string.text_transform_int_temperature, tempArray.optInt(1)));

        mTextScreenLight.setText(lightLevelName(screenLightLevel));
        mTextScreenRestLight.setText(lightLevelName(screenRestLightLevel));

    }

    /**
     * Buckets the raw value: 0–20 gives 1, 21–30 gives 2, 31–50 gives 3, and anything negative or
     * above 50 gives 0; for example, 25 becomes level 2.
     */
    private void setScreenLightLevel(int bl_on) {
        screenLightLevel = 0;
        if (bl_on >= 0 && bl_on <= 20) {
            screenLightLevel = 1;
        } else if (bl_on > 20 && bl_on <= 30) {
            screenLightLevel = 2;
        } else if (bl_on > 30 && bl_on <= 50) {
            screenLightLevel = 3;
        }
    }

    /**
     * Same bucketing with narrower bounds: 0–5 gives 1, 6–10 gives 2, 11–20 gives 3, otherwise 0;
     * for example, 8 becomes level 2.
     */
    private void setScreenRestLightLevel(int bl_off) {
        screenRestLightLevel = 0;
        if (bl_off >= 0 && bl_off <= 5) {
            screenRestLightLevel = 1;
        } else if (bl_off > 5 && bl_off <= 10) {
            screenRestLightLevel = 2;
        } else if (bl_off > 10 && bl_off <= 20) {
            screenRestLightLevel = 3;
        }
    }

    /**
     * Inverse of setScreenLightLevel, returning each range's upper bound; level 0 gives 51, which
     * setScreenLightLevel maps back to 0, so every level survives a round trip, e.g. 2 → 30 → 2.
     */
    private int screenLightValue(int brightnessLevel) {
        return brightnessLevel == 1 ? 20 : brightnessLevel == 2 ? 30 : brightnessLevel == 3 ? 50 : 51;
    }

    /**
     * Inverse of setScreenRestLightLevel; level 3 gives 20 and level 0 gives 51, and both bucket
     * back to the same level.
     */
    private int screenRestLightValue(int brightnessLevel) {
        return brightnessLevel == 1 ? 5 : brightnessLevel == 2 ? 10 : brightnessLevel == 3 ? 20 : 51;
    }

    /**
     * Any level outside 1..3, including 0, falls through to the "close" string.
     */
    private String lightLevelName(int brightnessLevel) {
        String brightness = getResources().getString(R.string.text_close);

        switch (brightnessLevel) {
            case 1:
                brightness = getResources().getString(R.string.text_low);
                break;
            case 2:
                brightness = getResources().getString(R.string.text_mid);
                break;
            case 3:
                brightness = getResources().getString(R.string.text_high);
                break;
            default:
                break;
        }

        return brightness;
    }

    /**
     * Builds the popup once; the row handlers reuse these views and change only their visibility,
     * range and contents.
     */
    private void initPopup() {
        View popupView = View.inflate(this, R.layout.parametersetting_popupwindow, null);
        commonLayout = popupView.findViewById(R.id.layoutCommon);
        sleepTimeLayout = popupView.findViewById(R.id.layoutSleepTime);
        startHourPicker = popupView.findViewById(R.id.pickerStartHour);
        startMinutePicker = popupView.findViewById(R.id.pickerStartMinute);
        endHourPicker = popupView.findViewById(R.id.pickerEndHour);
        endMinutePicker = popupView.findViewById(R.id.pickerEndMinute);
        ImageView cancelImage = popupView.findViewById(R.id.imageCancel);
        ImageView completeImage = popupView.findViewById(R.id.imageComplete);
        tempText = popupView.findViewById(R.id.textTemp);
        titleText = popupView.findViewById(R.id.textTitle);
        valuePicker = popupView.findViewById(R.id.numberPicker);

        // The last argument makes the popup focusable; together with the non-null background and
        // setOutsideTouchable, this lets a tap outside dismiss it, which runs dismissListener.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(dismissListener);

        cancelImage.setOnClickListener(cancelListener);
        completeImage.setOnClickListener(completeListener);

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling.
        valuePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.clearNumberPickerFilters(valuePicker);


        // The time pickers have fixed ranges, so unlike valuePicker they are configured once here.
        startHourPicker.setMinValue(0);
        startHourPicker.setMaxValue(23);
        startHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.clearNumberPickerFilters(startHourPicker);

        endHourPicker.setMinValue(0);
        endHourPicker.setMaxValue(23);
        endHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.clearNumberPickerFilters(endHourPicker);

        startMinutePicker.setMinValue(0);
        startMinutePicker.setMaxValue(59);
        startMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.clearNumberPickerFilters(startMinutePicker);

        endMinutePicker.setMinValue(0);
        endMinutePicker.setMaxValue(59);
        endMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UiUtils.clearNumberPickerFilters(endMinutePicker);

    }

    /**
     * Every dismissal, whether by cancel, confirm or an outside tap, restores the full window
     * alpha that the row handlers dim to 0.5.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    };

    /**
     * Closes without writing anything, so picker changes are discarded.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    };

    View.OnClickListener completeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pickers are copied into the fields first because encodeSleepTimer reads the
            // fields, not the pickers.
            if (sleepMode) {
                startHour = startHourPicker.getValue();
                startMinute = startMinutePicker.getValue();
                endHour = endHourPicker.getValue();
                endMinute = endMinutePicker.getValue();

                mTextSleepTimer.setText(getString(R.string.text_transform_int_colon_int_wave_int_colon_int, startHour, startMinute, endHour, endMinute));

                try {
                    // The encoded window is stored under "sleep_cl_t", a different key from the
                    // "sleep_timer" extra it was read from.
                    configJson.put("sleep_cl_t", encodeSleepTimer());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The tag was set by the row handler that opened the popup: "0" and "1" are
                // tempArray slots, while "bl_on" and "bl_off" are used directly as configJson
                // keys.
                String paramKey = (String) valuePicker.getTag();
                Logger.d("kp1c3 rsp param key " + paramKey);
                int value = valuePicker.getValue();
                if ("0".equals(paramKey)) {
                    // For example, position 6 gives -9 + 6 = -3.
                    int temperCorrectionNumber = correctionOffset + value;
                    try {
                        tempArray.put(0, temperCorrectionNumber);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mTextTempCorrection.setText(getString(R.string.text_transform_int_temperature, tempArray.optInt(0)));
                } else if ("1".equals(paramKey)) {
                    // For example, position 2 gives 1 + 2 = 3.
                    int toleranceNumber = toleranceOffset + value;
                    try {
                        tempArray.put(1, toleranceNumber);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mTextTempAlw.setText(getString(R.string.text_transform_int_temperature, tempArray.optInt(1)));
                } else if ("bl_on".equals(paramKey)) {
                    screenLightLevel = value;
                    try {
                        // The level is converted back to a raw value before storing; for example,
                        // level 3 is stored as 50.
                        configJson.put(paramKey, screenLightValue(screenLightLevel));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mTextScreenLight.setText(lightLevelName(screenLightLevel));
                } else if ("bl_off".equals(paramKey)) {
                    screenRestLightLevel = value;
                    try {
                        configJson.put(paramKey, screenRestLightValue(screenRestLightLevel));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mTextScreenRestLight.setText(lightLevelName(screenRestLightLevel));
                }
            }

            popupWindow.dismiss();
        }
    };

    /**
     * Displays a picker position as its correction value, so position 0 shows "-9" and position 18
     * shows "9".
     */
    NumberPicker.Formatter tempCorrectionFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.valueOf(value - 9);
        }
    };

    NumberPicker.Formatter tempToleranceFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.valueOf(value + 1);
        }
    };

    /**
     * Maps picker positions 0..3 to the same names that lightLevelName uses.
     */
    NumberPicker.Formatter brightnessFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            String brightness = getResources().getString(R.string.text_close);

            switch (value) {
                case 0:
                    brightness = getResources().getString(R.string.text_close);
                    break;
                case 1:
                    brightness = getResources().getString(R.string.text_low);
                    break;
                case 2:
                    brightness = getResources().getString(R.string.text_mid);
                    break;
                case 3:
                    brightness = getResources().getString(R.string.text_high);
                    break;
                default:
                    break;
            }

            return brightness;
        }
    };

    /**
     * Packs start minutes into the low 16 bits and end minutes into the high 16 bits, the reverse
     * of loadParameters; 22:30 to 07:00 gives 1350 | (420 << 16) = 27526470.
     */
    private int encodeSleepTimer() {

        int sleep_timer = ((startHour * 60) + startMinute) | (((endHour * 60) + endMinute) << 16);

        return sleep_timer;
    }

    /**
     * Alpha applies to the whole activity window, which dims the content behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The isShowing check stops another row from reconfiguring the shared pickers while the popup
     * is open.
     */
    @OnClick(R.id.layoutCorrectionTemp)
    public void onCorrectionTempClicked() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            sleepMode = false;
            commonLayout.setVisibility(View.VISIBLE);
            tempText.setVisibility(View.GONE);
            sleepTimeLayout.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.text_temp_correction));
            popupWindow.showAtLocation(mLayoutCorrectionTemp, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.5f);
            // The range is set before the value because the shared picker may still carry another
            // row's range, such as 0..3 from a brightness row; a stored correction of -3 selects
            // position 6.
            valuePicker.setMinValue(00);
            valuePicker.setMaxValue(18);
            valuePicker.setValue(tempArray.optInt(0) + 9);
            valuePicker.setFormatter(tempCorrectionFormatter);
            valuePicker.setTag("0");
            // This listener is attached here and is not replaced by the other row handlers; it
            // computes -9 + newVal + 25, so position 12 gives 28.
            valuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int offsetNumber = correctionOffset + newVal + 25;
                    tempText.setText(getString(R.string.text_transform_int_temperature, offsetNumber));
                }
            });
        }
    }

    @OnClick(R.id.layoutTempAlw)
    public void onTempAlwClicked() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            sleepMode = false;
            commonLayout.setVisibility(View.VISIBLE);
            sleepTimeLayout.setVisibility(View.GONE);
            popupWindow.showAtLocation(mLayoutCorrectionTemp, Gravity.BOTTOM, 0, 0);

            titleText.setText(getResources().getString(R.string.text_temp_tolerance));
            setWindowAlpha(0.5f);

            tempText.setVisibility(View.GONE);
            // A stored tolerance of 3 selects position 2.
            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(8);
            valuePicker.setValue(tempArray.optInt(1) - 01);
            valuePicker.setFormatter(tempToleranceFormatter);
            valuePicker.setTag("1");
        }
    }

    @OnClick(R.id.layoutScreenLight)
    public void onScreenLightClicked() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            sleepMode = false;
            commonLayout.setVisibility(View.VISIBLE);
            sleepTimeLayout.setVisibility(View.GONE);
            popupWindow.showAtLocation(mLayoutCorrectionTemp, Gravity.BOTTOM, 0, 0);

            titleText.setText(getResources().getString(R.string.text_screen_brightness));
            setWindowAlpha(0.5f);

            tempText.setVisibility(View.GONE);
            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(3);
            // The picker position is the level itself, so no offset is applied.
            valuePicker.setValue(screenLightLevel);
            valuePicker.setFormatter(brightnessFormatter);
            valuePicker.setTag("bl_on");
        }
    }

    @OnClick(R.id.layoutScreenRestLight)
    public void onScreenRestLightClicked() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            sleepMode = false;
            commonLayout.setVisibility(View.VISIBLE);
            sleepTimeLayout.setVisibility(View.GONE);
            popupWindow.showAtLocation(mLayoutCorrectionTemp, Gravity.BOTTOM, 0, 0);

            titleText.setText(getResources().getString(R.string.text_screen_standby_brightness));
            setWindowAlpha(0.5f);

            tempText.setVisibility(View.GONE);
            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(3);
            valuePicker.setValue(screenRestLightLevel);
            valuePicker.setFormatter(brightnessFormatter);
            valuePicker.setTag("bl_off");
        }
    }

    @OnClick(R.id.layoutSleepTime)
    public void onSleepTimeClicked() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The time pickers are loaded from the fields, so a cancelled edit reopens showing the
            // last confirmed window.
            sleepMode = true;
            commonLayout.setVisibility(View.GONE);
            sleepTimeLayout.setVisibility(View.VISIBLE);
            startHourPicker.setValue(startHour);
            startMinutePicker.setValue(startMinute);
            endHourPicker.setValue(endHour);
            endMinutePicker.setValue(endMinute);
            popupWindow.showAtLocation(mLayoutCorrectionTemp, Gravity.BOTTOM, 0, 0);
            titleText.setText(getResources().getString(R.string.text_amount_of_sleep));
            setWindowAlpha(0.5f);
            tempText.setVisibility(View.GONE);
        }
    }

    /**
     * This is the imageComplete view in the activity layout, separate from the popup's own
     * imageComplete, which uses completeListener.
     */
    @OnClick(R.id.imageComplete)
    public void onCompleteClicked() {
        try {
            // tempArray is added here, so the result always includes bg_cfg, whether edited or
            // not.
            configJson.put("bg_cfg", tempArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("param_data", configJson.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

}
