/*
 * Edits the action part of one scene device entry. A DeviceSetting arrives in the intent extra
 * "sceneInfo", with its list index in "position" (-1 when the action is new). Its stored stateJson
 * is parsed into actionJson and, when an existing entry is being edited, shown on the power, mode
 * and temperature rows. Tapping a row opens one shared bottom PopupWindow whose NumberPicker is
 * reconfigured for that row, and that picker's confirm image writes k_close, mode or hw_temp_set
 * into actionJson. The OK button serialises actionJson back into the DeviceSetting and returns it
 * with the same position as the activity result.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.DeviceSetting;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 情景-设备-设置执行动作
 */
public class ActivitySceneDeviceAddAction extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layoutMode)
    LinearLayout layoutMode;
    @BindView(R.id.layoutTemp)
    LinearLayout layoutTemp;
    @BindView(R.id.layoutPower)
    LinearLayout layoutPower;
    @BindView(R.id.textPower)
    TextView textPower;
    @BindView(R.id.textMode)
    TextView textMode;
    @BindView(R.id.textTemp)
    TextView textTemp;

    /**
     * One popup, picker, title and confirm image serve all three rows; onClicked resets the
     * picker's range, value, formatter and confirm listener every time the popup opens, so only
     * the last opened row's confirm handler is live.
     */
    private PopupWindow popupWindow;
    private NumberPicker numberPicker;
    private TextView textTitle;
    private ImageView imageOk;
    /**
     * Action keys collected so far, seeded from sceneInfo.stateJson; while it has no keys the OK
     * button shows a toast instead of returning.
     */
    private JSONObject actionJson;
    private DeviceSetting sceneInfo;
    private int position;
    /**
     * Last chosen mode, 0 by default; on OK any value other than 0 drops hw_temp_set from the
     * result.
     */
    private int mode = 0;
    /**
     * Starting value of the temperature picker; 26 until a stored hw_temp_set or a picker choice
     * replaces it.
     */
    private int temperature = 26;

    /**
     * Labels power picker values: even values read as on, odd as off, so in the 0..1 range 0 is on
     * and 1 is off, matching k_close false and true written on confirm.
     */
    private NumberPicker.Formatter powerFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return value % 2 == 0 ? getString(R.string.text_on)
                    : getString(R.string.text_off);
        }
    };


    /**
     * Labels mode picker values 0, 1 and 2; any other value falls back to the constant temperature
     * label.
     */
    private NumberPicker.Formatter modeFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            String mText = getString(R.string.mode_constant_temperature);
            if (value == 0) {
                mText = getString(R.string.mode_constant_temperature);
            } else if (value == 1) {
                mText = getString(R.string.mode_smart);
            } else if (value == 2) {
                mText = getString(R.string.mode_vacation);
            }
            return mText;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_device_add_action);
        ButterKnife.bind(this);
        // readIntentData already touches bound views, so ButterKnife.bind must run first;
        // setupToolbar reads sceneInfo.subtitle, so it must follow readIntentData.
        readIntentData();
        setupToolbar();
        setupPopup();
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color_control_highlight));
        // Toolbar
        setSupportActionBar(tb);
        title.setText(sceneInfo.subtitle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Builds actionJson from the stored stateJson, or an empty object when there is none; a parse
     * failure is only printed.
     */
    private void readIntentData() {
        sceneInfo = getIntent().getParcelableExtra("sceneInfo");
        position = getIntent().getIntExtra("position", -1);
        if (sceneInfo.stateJson == null) {
            actionJson = new JSONObject();
        } else {
            try {
                actionJson = new JSONObject(sceneInfo.stateJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateLayoutVisibility(sceneInfo.startValue, sceneInfo.endValue);
    }

    /**
     * Only start value 29, or 11 with end value 0 or 2, shows the mode and temperature rows for a
     * new action and leaves them as laid out for an existing one; every other start value hides
     * both first. In every branch an existing action (position not -1) gets its stored values
     * through applyActionJson, which may show the mode row again.
     */
    private void updateLayoutVisibility(int startValue, int endValue) {
        if ((startValue == 6 || startValue == 8 || startValue == 9)) {
            layoutTemp.setVisibility(View.GONE);
            layoutMode.setVisibility(View.GONE);
            if (position != -1) {
                applyActionJson(sceneInfo.stateJson);
            }
        } else if (startValue == 29 || (startValue == 11 && endValue == 0) || (startValue == 11 && endValue == 2)) {
            if (position != -1) {
                applyActionJson(sceneInfo.stateJson);
            } else {
                layoutMode.setVisibility(View.VISIBLE);
                layoutTemp.setVisibility(View.VISIBLE);
            }
        } else {
            layoutTemp.setVisibility(View.GONE);
            layoutMode.setVisibility(View.GONE);
            if (position != -1) {
                applyActionJson(sceneInfo.stateJson);
            }
        }
    }

    /**
     * Builds the shared bottom popup once; its cancel image only dismisses, and dismissal calls
     * onDismiss, which restores the window alpha.
     */
    private void setupPopup() {
        View popView = View.inflate(this, R.layout.view_pop_scene_set_action, null);
        ImageView imageCancel = popView.findViewById(R.id.imageCancel);
        imageOk = popView.findViewById(R.id.imageOk);
        textTitle = popView.findViewById(R.id.textTitle);
        numberPicker = popView.findViewById(R.id.numberPicker);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的动画样式。
        popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
        popupWindow.setOnDismissListener(this);
        // Lets the picker's descendants, such as its text field, take focus before the picker
        // itself.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_AFTER_DESCENDANTS);

        // 通过反射清除NumberPicker输入框的过滤器
        Field inputTextField;
        try {
            // Reads NumberPicker's private mInputText field and gives it no input filters; if the
            // field cannot be read, the exception is printed and the picker keeps its own filters.
            inputTextField = NumberPicker.class.getDeclaredField("mInputText");
            inputTextField.setAccessible(true);
            EditText inputText = (EditText) inputTextField.get(numberPicker);
            inputText.setFilters(new InputFilter[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows stored values on the rows without changing actionJson. A true k_close gives kClose 0
     * and the off label, and false gives the on label. A present mode updates the mode field and
     * makes the mode row visible, and a present hw_temp_set updates the temperature field. Absent
     * keys leave their rows untouched.
     */
    private void applyActionJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("k_close")) {

                boolean type = jsonObject.optBoolean("k_close");
                int kClose = type ? 0 : 1;
                if (kClose != 0) {
                    textPower.setText(getString(R.string.text_on));
                } else {
                    textPower.setText(getString(R.string.text_off));
                }
            }
            if (jsonObject.has("mode")) {
                mode = jsonObject.optInt("mode");
                layoutMode.setVisibility(View.VISIBLE);
                String text = getModeText(mode);
                textMode.setText(text);
            }
            if (jsonObject.has("hw_temp_set")) {
                temperature = jsonObject.optInt("hw_temp_set");
                textTemp.setText(getString(R.string.text_transform_int_temperature, temperature));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides returning the label, mode 0 makes the temperature row visible; any mode outside 0..2
     * yields an empty string.
     */
    private String getModeText(int mode) {
        String text = "";
        switch (mode) {
            case 0:
                layoutTemp.setVisibility(View.VISIBLE);
                text = getString(R.string.mode_constant_temperature);
                break;
            case 1:
                text = getString(R.string.mode_smart);
                break;
            case 2:
                text = getString(R.string.mode_vacation);
                break;
            default:
                break;
        }
        return text;
    }


    /**
     * Undoes the 0.5 dimming applied when a row opened the popup.
     */
    @Override
    public void onDismiss() {
        UiUtils.setWindowAlpha(ActivitySceneDeviceAddAction.this, 1.0f);

    }

    @OnClick({R.id.buttonOk, R.id.layoutMode, R.id.layoutTemp, R.id.layoutPower})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutPower:
                //打开改变透明系数
                UiUtils.setWindowAlpha(this, 0.5f);
                //从底部弹出popupWindow
                popupWindow.showAtLocation(layoutPower, Gravity.BOTTOM, 0, 0);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(1);
                // The power picker always opens on 0 (on), not on the current power state.
                numberPicker.setValue(0);
                numberPicker.setFormatter(powerFormatter);
                textTitle.setText(getString(R.string.text_power));
                // Picker value 1 stores k_close true and shows off; value 0 stores false and shows
                // on.
                imageOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int power = numberPicker.getValue();
                        boolean k_close = power == 1 ? true : false;
                        try {
                            actionJson.put("k_close", k_close);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        popupWindow.dismiss();
                        textPower.setText(power % 2 == 0 ? getString(R.string.text_on)
                                : getString(R.string.text_off));
                    }
                });
                break;
            case R.id.layoutMode:
                //打开改变透明系数
                UiUtils.setWindowAlpha(this, 0.5f);
                //从底部弹出popupWindow
                popupWindow.showAtLocation(layoutPower, Gravity.BOTTOM, 0, 0);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(2);
                // The mode picker also opens on 0 each time.
                numberPicker.setValue(0);
                numberPicker.setFormatter(modeFormatter);
                textTitle.setText(getString(R.string.button_mode));
                imageOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        mode = numberPicker.getValue();
                        String text = "";
                        // Only mode 0 keeps the temperature row visible; the else branch resets
                        // any unexpected value to 0.
                        if (mode == 0) {
                            text = getString(R.string.mode_constant_temperature);
                            layoutTemp.setVisibility(View.VISIBLE);
                        } else if (mode == 1) {
                            text = getString(R.string.mode_smart);
                            layoutTemp.setVisibility(View.GONE);
                        } else if (mode == 2) {
                            text = getString(R.string.mode_vacation);
                            layoutTemp.setVisibility(View.GONE);
                        } else {
                            mode = 0;
                            text = getString(R.string.mode_constant_temperature);
                            layoutTemp.setVisibility(View.VISIBLE);
                        }
                        textMode.setText(text);

                        try {
                            actionJson.put("mode", mode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.layoutTemp:
                //打开改变透明系数
                UiUtils.setWindowAlpha(this, 0.5f);
                //从底部弹出popupWindow
                popupWindow.showAtLocation(layoutPower, Gravity.BOTTOM, 0, 0);
                // Range 5 to 35, opening on the last known temperature; a null formatter shows
                // plain numbers.
                numberPicker.setMinValue(5);
                numberPicker.setMaxValue(35);
                numberPicker.setValue(temperature);
                numberPicker.setFormatter(null);
                textTitle.setText(getString(R.string.label_status_temperature));
                imageOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        temperature = numberPicker.getValue();
                        try {
                            actionJson.put("hw_temp_set", temperature);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        textTemp.setText(getString(R.string.text_transform_int_temperature, temperature));
                    }
                });

                break;
            case R.id.buttonOk:
                // Example: picking temperature 30 and then mode 2 gives
                // {"mode":2,"hw_temp_set":30}; because mode is not 0, the temperature key is
                // removed and stateJson becomes {"mode":2}.
                if (actionJson.length() == 0) {
                    ToastUtil.show(this, "请进行对应的操作！");
                } else {
                    if (mode != 0) {
                        actionJson.remove("hw_temp_set");
                    }
                    sceneInfo.stateJson = actionJson.toString();
                    sceneInfo.buildSummary();
                    Intent data = new Intent();
                    data.putExtra("sceneInfo", sceneInfo);
                    // position is passed back unchanged, -1 for a new action.
                    data.putExtra("position", position);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
