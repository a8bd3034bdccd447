/*
 * Lets the user edit four temperature alarm thresholds held in a JSON array that arrives and
 * leaves under the intent extra "temp_moni". A row of tabs chooses which slot the single
 * NumberPicker edits: the click handlers set selectedIndex, updatePointers moves the marker, loads
 * the clamped value into the picker and refreshes the tab highlight, and valueListener writes each
 * picker change back into the array and redraws all four labels. The completion button hands the
 * whole array back with RESULT_OK.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 后台数据对应的索引值
 * [0]房间温度过高报警值，[1]：房间温度过低报警值，[2]：设定温度过高报警值，[3]：设定温度过低报警值
 */
public class ActivityAppTemperatureMonitor extends BaseActivity {
    /**
     * Four-slot threshold array, parsed in loadTemperatures and changed in place by valueListener;
     * a missing slot reads as 0 through optInt.
     */
    private JSONArray temperatureConfig;
    /**
     * Slot (0 to 3) the picker is editing; the first slot is chosen on entry.
     */
    private int selectedIndex = 0;

    @BindView(R.id.imagePointer0)
    ImageView mImagePointer0;
    @BindView(R.id.textHighTemp)
    TextView mTextHighTemp;
    @BindView(R.id.layoutHighTemp)
    RelativeLayout mLayoutHighTemp;
    @BindView(R.id.imagePointer1)
    ImageView mImagePointer1;
    @BindView(R.id.textLowTemp)
    TextView mTextLowTemp;
    @BindView(R.id.layoutLowTemp)
    RelativeLayout mLayoutLowTemp;
    @BindView(R.id.imagePointer2)
    ImageView mImagePointer2;
    @BindView(R.id.textSetHighTemp)
    TextView mTextSetHighTemp;
    @BindView(R.id.layoutSetHighTemp)
    RelativeLayout mLayoutSetHighTemp;
    @BindView(R.id.imagePointer3)
    ImageView mImagePointer3;

    @BindView(R.id.textSetLowTemp)
    TextView mTextSetLowTemp;
    @BindView(R.id.layoutSetLowTemp)
    RelativeLayout mLayoutSetLowTemp;

    @BindView(R.id.textMsg)
    TextView mTextMsg;
    @BindView(R.id.numberPicker)
    NumberPicker mNumberPicker;
    @BindView(R.id.text0)
    TextView mText0;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_temperature_monitor);
        ButterKnife.bind(ActivityAppTemperatureMonitor.this);

        loadTemperatures();

        setupToolbar();
    }

    private void loadTemperatures() {
        // The caller supplies the thresholds as JSON array text; the same key carries the edited
        // array back in onButtonCompleteClicked.
        String jsonTemperatures = getIntent().getStringExtra("temp_moni");
        try {
            temperatureConfig = new JSONArray(jsonTemperatures);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Labels are filled straight from the parsed values, so an entry outside 5 to 35 is shown
        // as stored, not clamped.
        updateTemperatureTexts();

        // 设置上下限值
        mNumberPicker.setMinValue(5);
        // The range is set before updatePointers calls setValue, so the first value shown lies
        // within 5 to 35.
        mNumberPicker.setMaxValue(35);
        // From here on, every value the user picks is copied into the array slot chosen by
        // selectedIndex.
        mNumberPicker.setOnValueChangedListener(valueListener);
        mNumberPicker.setFocusable(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so no
        // keyboard opens for it.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        updatePointers();
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColorRes(ActivityAppTemperatureMonitor.this, R.color.theme_color_primary);

        Toolbar tb = findViewById(R.id.tb);
        setSupportActionBar(tb);
        ActionBar supportBar = getSupportActionBar();
        if (supportBar != null) {
            //不显示系统标题
            supportBar.setDisplayShowTitleEnabled(false);

            //显示返回按钮
            supportBar.setDisplayHomeAsUpEnabled(true);
        }

        // 根据主题设置分割线颜色
        UiUtils.setPickerDividerColor(mNumberPicker, ContextCompat.getColor(ActivityAppTemperatureMonitor.this, R.color.theme_color_primary));
    }


    /**
     * 更新图标指针
     */
    private void updatePointers() {
        // 首先更新指针
        switch (selectedIndex) {
            // Exactly one of the four pointer images is made visible, matching selectedIndex; an
            // index outside 0 to 3 leaves them as they were.
            case 0:
                mImagePointer0.setVisibility(View.VISIBLE);
                mImagePointer1.setVisibility(View.INVISIBLE);
                mImagePointer2.setVisibility(View.INVISIBLE);
                mImagePointer3.setVisibility(View.INVISIBLE);

                updateTabSelection();

                break;
            case 1:
                mImagePointer0.setVisibility(View.INVISIBLE);
                mImagePointer1.setVisibility(View.VISIBLE);
                mImagePointer2.setVisibility(View.INVISIBLE);
                mImagePointer3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mImagePointer0.setVisibility(View.INVISIBLE);
                mImagePointer1.setVisibility(View.INVISIBLE);
                mImagePointer2.setVisibility(View.VISIBLE);
                mImagePointer3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mImagePointer0.setVisibility(View.INVISIBLE);
                mImagePointer1.setVisibility(View.INVISIBLE);
                mImagePointer2.setVisibility(View.INVISIBLE);
                mImagePointer3.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

        // The stored value is clamped for display: 40 shows as 35, and a missing slot reads 0 and
        // shows as 5. The array itself is changed only in valueListener.
        int value = temperatureConfig.optInt(selectedIndex);
        value = (value < 5) ? 5 : value;
        value = (value > 35) ? 35 : value;
        mNumberPicker.setValue(value);

        // 最后更新标签选中状态
        updateTabSelection();
    }


    /**
     * 更新顶部 TABs 选中状态
     */
    private void updateTabSelection() {
        // Selects the caption and value label of the chosen slot as a pair and deselects the other
        // three pairs; an index outside 0 to 3 leaves every state unchanged.
        switch (selectedIndex) {
            case 0:
                mText0.setSelected(true);
                mTextHighTemp.setSelected(true);
                mText1.setSelected(false);
                mTextLowTemp.setSelected(false);
                mText2.setSelected(false);
                mTextSetHighTemp.setSelected(false);
                mText3.setSelected(false);
                mTextSetLowTemp.setSelected(false);

                break;
            case 1:
                mText0.setSelected(false);
                mTextHighTemp.setSelected(false);
                mText1.setSelected(true);
                mTextLowTemp.setSelected(true);
                mText2.setSelected(false);
                mTextSetHighTemp.setSelected(false);
                mText3.setSelected(false);
                mTextSetLowTemp.setSelected(false);
                break;
            case 2:
                mText0.setSelected(false);
                mTextHighTemp.setSelected(false);
                mText1.setSelected(false);
                mTextLowTemp.setSelected(false);
                mText2.setSelected(true);
                mTextSetHighTemp.setSelected(true);
                mText3.setSelected(false);
                mTextSetLowTemp.setSelected(false);
                break;
            case 3:
                mText0.setSelected(false);
                mTextHighTemp.setSelected(false);
                mText1.setSelected(false);
                mTextLowTemp.setSelected(false);
                mText2.setSelected(false);
                mTextSetHighTemp.setSelected(false);
                mText3.setSelected(true);
                mTextSetLowTemp.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 更新温度文本
     */
    private void updateTemperatureTexts() {
        // All four labels are rebuilt from the array on each call, each int filling the formatting
        // string resource, with 0 for a missing slot.
        mTextHighTemp.setText(getString(R.string.text_transform_int_temperature, temperatureConfig.optInt(0)));
        mTextLowTemp.setText(getString(R.string.text_transform_int_temperature, temperatureConfig.optInt(1)));
        mTextSetHighTemp.setText(getString(R.string.text_transform_int_temperature, temperatureConfig.optInt(2)));
        mTextSetLowTemp.setText(getString(R.string.text_transform_int_temperature, temperatureConfig.optInt(3)));
    }

    @OnClick(R.id.layoutHighTemp)
    public void onHighTempClicked() {
        // 选中第0项
        selectedIndex = 0;

        // selectedIndex must be set before updatePointers, which reads it to place the pointer and
        // load the picker; the other three handlers follow the same order.
        updatePointers();
        mTextMsg.setText(R.string.text_higher_room_temp_alarm);
    }

    @OnClick(R.id.layoutLowTemp)
    public void onLowTempClicked() {
        // 选中第1项
        selectedIndex = 1;

        updatePointers();
        mTextMsg.setText(R.string.text_lower_room_temp_alarm);
    }

    @OnClick(R.id.layoutSetHighTemp)
    public void onSetHighTempClicked() {
        // 选中第2项
        selectedIndex = 2;

        updatePointers();
        mTextMsg.setText(R.string.text_higher_set_temp_alarm);
    }

    @OnClick(R.id.layoutSetLowTemp)
    public void onSetLowTempClicked() {
        // 选中第3项
        selectedIndex = 3;

        updatePointers();
        mTextMsg.setText(R.string.text_lower_set_temp_alarm);
    }

    /*
     * 当 NumberPicker 值变化的时候
     */
    NumberPicker.OnValueChangeListener valueListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            try {
                // put at an existing index replaces that slot, so returning to this tab later
                // reloads the value picked here.
                temperatureConfig.put(selectedIndex, newVal);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            updateTemperatureTexts();
        }
    };

    @OnClick(R.id.imageButtonComplete)
    public void onButtonCompleteClicked() {
        Intent intent = new Intent();
        // The array travels back as JSON text under the same key it arrived with.
        intent.putExtra("temp_moni", temperatureConfig.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
