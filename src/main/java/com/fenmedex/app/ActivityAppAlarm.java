/*
 * Edits alarm thresholds for current, voltage, power and, when present, temperature, and returns
 * them to the caller. The caller's int array under "data" holds the values at indices 0 to 3, with
 * -1 at index 3 meaning no temperature, and index 4 selects the limit set. loadValues fills the
 * fields and range labels from that array. Text watchers keep each field a non-empty integer
 * within its upper bound as the user types, and the temperature field also gets its lower bound on
 * focus loss. onClick parses the fields back into the same array and finishes with RESULT_OK.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

public class ActivityAppAlarm extends BaseActivity {

    @BindView(R.id.editI)
    EditText mEditI;
    @BindView(R.id.editV)
    EditText mEditV;
    @BindView(R.id.editP)
    EditText mEditP;
    @BindView(R.id.textI)
    TextView mTextI;
    @BindView(R.id.textV)
    TextView mTextV;
    @BindView(R.id.textP)
    TextView mTextP;
    @BindView(R.id.editTemp)
    EditText mEditTemp;
    @BindView(R.id.textTemp)
    TextView mTextTemp;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.tableRowTempEdit)
    TableRow mTableRowTempEdit;
    @BindView(R.id.tableRowTempText)
    TableRow mTableRowTempText;
    /**
     * Replaced by the caller's array in loadValues; a -1 at index 3 marks a device without
     * temperature and is sent back unchanged.
     */
    private int[] values = new int[5];

    /**
     * Upper bounds used by the watchers and shown in the labels; loadValues raises current and
     * power when values[4] is 2.
     */
    private int maxCurrent = 10;
    private int maxVoltage = 250;
    private int maxPower = 2200;
    private int maxTemp = 85;
    /**
     * Lower temperature bound, enforced on focus loss and again in onClick.
     */
    private int minTemp = 65;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alarm);
        ButterKnife.bind(ActivityAppAlarm.this);

        // Watchers are attached before loadValues sets the text, and loadValues raises the limits
        // before setting it, so an incoming current of 16 with values[4] of 2 is kept rather than
        // cut to 10.
        initInputWatchers();
        loadValues();
        initToolbar();
    }


    @OnClick({R.id.buttonDone})
    public void onClick() {
        // Parses the field text; the watchers put a formatted zero into any field the user
        // empties.
        values[0] = Integer.valueOf(mEditI.getText().toString());
        values[1] = Integer.valueOf(mEditV.getText().toString());
        values[2] = Integer.valueOf(mEditP.getText().toString());
        // Skipped when index 3 is -1, because the temperature rows are hidden and the -1 must go
        // back unchanged.
        if(values[3]!=-1) {
            values[3] = Math.max(minTemp, Integer.valueOf(mEditTemp.getText().toString()));
        }

        Intent intent = new Intent();
        // Sends the updated array back under the same "data" key the caller used.
        intent.putExtra("data", values);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initInputWatchers() {
        mEditI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is refilled with 0 formatted through the int resource, so it is
                // never left empty.
                if (s.length() == 0) {
                    s.append(getString(R.string.text_transform_int_null, 0));
                }
                // A single character is left alone, so a lone 0 survives; longer text loses one
                // leading zero, e.g. "07" becomes "7". Each edit made here fires this watcher
                // again, which then checks the new text.
                if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                    // Anything above the bound is replaced by the bound: typing 15 with maxCurrent
                    // 10 leaves 10, or 15 stays when values[4] is 2 and the bound is 16.
                    if (Integer.valueOf(s.toString()) > maxCurrent) {
                        s.clear();
                        s.append(getString(R.string.text_transform_int_null, maxCurrent));
                    }
                }
            }
        });

        mEditV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    s.append(getString(R.string.text_transform_int_null, 0));
                }
                if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                    // Same rule for voltage against maxVoltage: typing 300 leaves 250.
                    if (Integer.valueOf(s.toString()) > maxVoltage) {
                        s.clear();
                        s.append(getString(R.string.text_transform_int_null, maxVoltage));
                    }
                }
            }
        });

        mEditP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    s.append(getString(R.string.text_transform_int_null, 0));
                }
                if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                    // Same rule for power against maxPower, which is 2200, or 3500 when values[4]
                    // is 2.
                    if (Integer.valueOf(s.toString()) > maxPower) {
                        s.clear();
                        s.append(getString(R.string.text_transform_int_null, maxPower));
                    }
                }
            }
        });

        mEditTemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    s.append(getString(R.string.text_transform_int_null, 0));
                }

                // Only maxTemp is checked while typing; checking minTemp here would rewrite a
                // first digit such as 7 before 70 could be typed.
                if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                    if (Integer.valueOf(s.toString()) > maxTemp) {
                        s.clear();
                        s.append(getString(R.string.text_transform_int_null, maxTemp));
                    }
                }
            }
        });

        mEditTemp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lower limit is applied when focus leaves the field and again on Done. With minTemp 65, an
                // entry of 40 becomes 65.
                if (!hasFocus) {
                    int temp = Integer.valueOf(mEditTemp.getText().toString());//低于下限时校正为下限值
                    if (temp < minTemp) {
                        mEditTemp.setText(getString(R.string.text_transform_int_null, minTemp));
                    }
                }
            }
        });

    }

    private void loadValues() {
        Intent intent = getIntent();
        values = intent.getIntArrayExtra("data");

        // Index 4 equal to 2 selects the higher current and power bounds; any other value keeps 10
        // and 2200.
        if (values[4] == 2) {
            maxCurrent = 16;
            maxPower = 3500;
        }

        // Setting the text runs the watchers, so an incoming value above its bound is shown
        // clamped.
        mEditI.setText(getString(R.string.text_transform_int_null, values[0]));
        mEditV.setText(getString(R.string.text_transform_int_null, values[1]));
        mEditP.setText(getString(R.string.text_transform_int_null, values[2]));
        if (values[3] == -1) {//无温度值时隐藏温度设置
            mTableRowTempEdit.setVisibility(View.GONE);
            mTableRowTempText.setVisibility(View.GONE);
        } else {
            mEditTemp.setText(getString(R.string.text_transform_int_null, values[3]));
        }

        // Each label shows its field's allowed range, built from the bounds chosen above, so the
        // text matches what the watchers enforce.
        mTextI.setText(getString(R.string.text_transform_string_string_null, getString(R.string.text_max_current_limit),getString(R.string.text_transform_int_zero_to_max_parenthesis,maxCurrent)));
        mTextV.setText(getString(R.string.text_transform_string_string_null, getString(R.string.text_min_voltage_limit), getString(R.string.text_transform_int_zero_to_max_parenthesis,maxVoltage)));
        mTextP.setText(getString(R.string.text_transform_string_string_null, getString(R.string.text_max_power_limit),getString(R.string.text_transform_int_zero_to_max_parenthesis,maxPower)));
        mTextTemp.setText(getString(R.string.text_transform_string_string_null, getString(R.string.text_max_min_temp_limit),getString(R.string.text_transform_int_min_to_max_parenthesis,minTemp,maxTemp)));
    }


    private void initToolbar() {
        //状态栏颜色
        UiUtils.setStatusBarColorRes(ActivityAppAlarm.this, R.color.theme_color_primary);
        tb.setTitle(R.string.title_alarm_setting);
        setSupportActionBar(tb);
    }
}
