/*
 * Lets the user edit a lamp's clock settings: one general record and three timer records, received
 * as byte arrays and returned through the activity result. onCreate binds the views, attaches the
 * listeners, then loads and displays the records. After that, the time, colour and weekday
 * dialogs, the switches and the radio groups write each choice into the shared clockSettings rows
 * at fixed byte positions. A timer row holds hour and minute at bytes 2 and 3, a weekday mask at
 * byte 5, an on/off flag at byte 6, and red, blue and green at bytes 7 to 9. The OK button asks
 * which timers to include, puts record 0 and the chosen records into resultIntent, sets result
 * code 18 and finishes.
 */
package com.fenmedex.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.ScheduleLabels;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ColorPickView;
import com.fenmedex.xinfeng.R;

public class ActivityColorLampSettingClock extends BaseActivity {

    private Intent resultIntent;
    /**
     * Scratch weekday flags for the weekday dialog, indexed 0 to 6 in the order of
     * ScheduleLabels.fullWeekdayNames. All three timer rows share this one field, and it is
     * replaced with the clicked timer's decoded byte 5 before each dialog opens.
     */
    private boolean[] weekSelection = new boolean[]{true, true, true, true, true, true, true};

    /**
     * Row 0 is the general record and rows 1 to 3 are the three timers. loadSettings swaps every
     * row for the array read from the launch intent, so after that the row lengths come from the
     * intent.
     */
    private byte[][] clockSettings = new byte[4][20];
    private byte[] settingData = new byte[20];

    /**
     * Opens a 24-hour time picker for whichever setTimeN row was tapped and, on OK, stores the
     * hour and minute in bytes 2 and 3 of that timer. The dialog view and the picker are inflated
     * anew on every click.
     */
    private View.OnClickListener onTimeClickListener = new View.OnClickListener() {

        private int selectedId;
        private LinearLayout dialogView;
        private TimePicker timePicker;
        // Hour at index 0 and minute at index 1. Both fit in a byte because the picker runs in
        // 24-hour mode, giving 0 to 23 and 0 to 59.
        private byte[] pickedTime = new byte[2];

        TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Copies every change of the picker, so OK can read the latest value without
                // asking the picker.
                pickedTime[0] = (byte) hourOfDay;
                pickedTime[1] = (byte) minute;
            }
        };
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // selectedId is the id of the tapped row, set in onClick before the dialog is
                // shown, so OK writes to the timer the dialog was opened for.
                switch (selectedId) {
                    case R.id.setTime1:
                        clockSettings[1][2] = pickedTime[0];
                        clockSettings[1][3] = pickedTime[1];
                        mTextTime1.setText(getString(R.string.text_transform_int_time, pickedTime[0], pickedTime[1]));
                        break;
                    case R.id.setTime2:
                        clockSettings[2][2] = pickedTime[0];
                        clockSettings[2][3] = pickedTime[1];
                        mTextTime2.setText(getString(R.string.text_transform_int_time, pickedTime[0], pickedTime[1]));
                        break;
                    case R.id.setTime3:
                        clockSettings[3][2] = pickedTime[0];
                        clockSettings[3][3] = pickedTime[1];
                        mTextTime3.setText(getString(R.string.text_transform_int_time, pickedTime[0], pickedTime[1]));
                        break;
                }
                settingData[2] = pickedTime[0];
                settingData[3] = pickedTime[1];
            }
        };

        @Override
        public void onClick(View v) {
            buildTimePicker();
            selectedId = v.getId();
            timePicker.setIs24HourView(true);
            // The picker opens at 08:00, which OK stores unless the picker is moved.
            timePicker.setCurrentHour(8);
            timePicker.setCurrentMinute(0);
            timePicker.setOnTimeChangedListener(timeChangedListener);
            // The 08:00 preset is applied before the listener is attached, so it never reaches
            // timeChangedListener and is copied into pickedTime here; without these two lines OK
            // would store the time left over from the previous dialog.
            pickedTime[0] = timePicker.getCurrentHour().byteValue();
            pickedTime[1] = timePicker.getCurrentMinute().byteValue();

            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityColorLampSettingClock.this);
            builder.setTitle(getString(R.string.title_timer));
            builder.setView(dialogView);
            builder.setPositiveButton(android.R.string.ok, okListener);
            // Cancel has no listener, so clockSettings and the row text stay as they were.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }

        private void buildTimePicker() {
            dialogView = (LinearLayout) LayoutInflater.from(ActivityColorLampSettingClock.this).inflate(R.layout.view_app_color_lamp_time_picker, null);
            timePicker = (TimePicker) dialogView.findViewById(R.id.timeStart);
        }
    };

    /**
     * Opens a colour dialog with a hue picker and two seek bars. The preview and selectedColor
     * follow every change, and OK writes the colour's red, blue and green into bytes 7, 8 and 9 of
     * the chosen timer and paints that row's swatch.
     */
    private View.OnClickListener onColorClickListener = new View.OnClickListener() {

        private RelativeLayout dialogView;
        private ColorPickView colorPicker;
        private SeekBar lightSeekBar;
        private SeekBar saturationSeekBar;
        private View colorPreview;
        // light and saturation hold the last progress of their bars; onClick resets them to 255
        // and 0, which computeLampColor treats as full brightness with no blend toward white.
        private int light;
        private int saturation;
        private GradientDrawable gradient;
        private int selectedId;
        // Kept between dialogs, like gradientColors, so pressing OK without touching any control
        // stores the colour from the previous dialog, or white the first time.
        private int selectedColor = Color.WHITE;
        // Index 0 is the last picked hue and index 1 is white; the array feeds both the saturation
        // bar's gradient and the hue used by computeLampColor. Until a hue is picked, index 0 is
        // transparent, whose RGB channels are all zero, so the seek bars then act on black.
        private int[] gradientColors = {Color.TRANSPARENT, Color.WHITE};

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the RGB channels are stored; alpha is dropped.
                int r = Color.red(selectedColor);
                int g = Color.green(selectedColor);
                int b = Color.blue(selectedColor);
                switch (selectedId) {
                    case R.id.setColor1:
                        // Byte order is red at 7, blue at 8, green at 9. The byte cast keeps the
                        // low 8 bits, so a channel of 200 is held as -56, the same bit pattern.
                        clockSettings[1][9] = (byte) g;
                        clockSettings[1][8] = (byte) b;
                        clockSettings[1][7] = (byte) r;
                        mColor1.setBackgroundColor(selectedColor);
                        break;
                    case R.id.setColor2:
                        clockSettings[2][9] = (byte) g;
                        clockSettings[2][8] = (byte) b;
                        clockSettings[2][7] = (byte) r;
                        mColor2.setBackgroundColor(selectedColor);
                        break;
                    case R.id.setColor3:
                        clockSettings[3][9] = (byte) g;
                        clockSettings[3][8] = (byte) b;
                        clockSettings[3][7] = (byte) r;
                        mColor3.setBackgroundColor(selectedColor);
                        break;
                }
            }
        };
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves both bars, telling them apart by id, and then recomputes the
                // colour from both current values.
                if (seekBar.getId() == R.id.seekBarLight) {
                    light = progress;
                }
                if (seekBar.getId() == R.id.seekBarSaturation) {
                    saturation = progress;
                }
                selectedColor = computeLampColor(gradientColors[0], light, saturation);
                colorPreview.setBackgroundColor(selectedColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        ColorPickView.OnColorChangedListener colorChangedListener = new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // A new hue also recolours the saturation bar, so its gradient runs from that hue
                // to white; setProgressDrawable is called again with the updated drawable.
                gradientColors[0] = color;
                gradient.setColors(gradientColors);
                saturationSeekBar.setProgressDrawable(gradient);
                selectedColor = computeLampColor(color, light, saturation);
                colorPreview.setBackgroundColor(selectedColor);
            }

            @Override
            public void onColorStop(int color) {
            }
        };

        @Override
        public void onClick(View view) {
            light = 255;
            saturation = 0;
            selectedId = view.getId();
            buildColorDialog();
            // styleGradient uses the GradientDrawable created in buildColorDialog, so it must run
            // after it.
            styleGradient();
            colorPicker.setOnColorChangedListener(colorChangedListener);
            lightSeekBar.setOnSeekBarChangeListener(seekBarListener);
            saturationSeekBar.setOnSeekBarChangeListener(seekBarListener);

            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityColorLampSettingClock.this);
            builder.setView(dialogView);
            builder.setPositiveButton(android.R.string.ok, okListener);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }

        private void buildColorDialog() {
            dialogView = (RelativeLayout) LayoutInflater.from(ActivityColorLampSettingClock.this).inflate(R.layout.activity_color_lamp_setting_color, null);
            colorPicker = (ColorPickView) dialogView.findViewById(R.id.color_picker);
            lightSeekBar = (SeekBar) dialogView.findViewById(R.id.seekBarLight);
            saturationSeekBar = (SeekBar) dialogView.findViewById(R.id.seekBarSaturation);
            colorPreview = dialogView.findViewById(R.id.color);
            gradient = new GradientDrawable();
        }

        // Paints the saturation bar with a rounded gradient, bottom-left to top-right, between the
        // current hue and white.
        private void styleGradient() {
            gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
            gradient.setColors(gradientColors);
            gradient.setCornerRadius(50);
            saturationSeekBar.setProgressDrawable(gradient);
        }
    };

    /**
     * Shows the weekday multi-choice dialog for the tapped timer. Each toggle is written at once
     * into that timer's byte 5 through saveWeek, so the byte changes even when the dialog is
     * dismissed without OK; OK only refreshes the row's text.
     */
    private View.OnClickListener onWeekClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Kept final so the dialog's inner listeners can read which row opened it.
            final int weekId = view.getId();
            switch (weekId) {
                case R.id.setWeek1:
                    // Loads the timer's stored mask so the dialog opens with that timer's days
                    // checked.
                    if (parseWeekBits(clockSettings[1][5]) != null) {
                        weekSelection = parseWeekBits(clockSettings[1][5]);
                    }
                    break;
                case R.id.setWeek2:
                    if (parseWeekBits(clockSettings[2][5]) != null) {
                        weekSelection = parseWeekBits(clockSettings[2][5]);
                    }
                    break;
                case R.id.setWeek3:
                    if (parseWeekBits(clockSettings[3][5]) != null) {
                        weekSelection = parseWeekBits(clockSettings[3][5]);
                    }
                    break;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ActivityColorLampSettingClock.this);
            builder.setMultiChoiceItems(ScheduleLabels.fullWeekdayNames, weekSelection, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    weekSelection[which] = isChecked;
                    saveWeek(weekId);
                }
            });
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (weekId) {
                        case R.id.setWeek1:
                            mTextWeek1.setText(ScheduleLabels.formatWeekdaysOrBlank(weekSelection));
                            break;
                        case R.id.setWeek2:
                            mTextWeek2.setText(ScheduleLabels.formatWeekdaysOrBlank(weekSelection));
                            break;
                        case R.id.setWeek3:
                            mTextWeek3.setText(ScheduleLabels.formatWeekdaysOrBlank(weekSelection));
                            break;
                    }
                }
            });
            builder.show();
        }
    };

    private RadioGroup.OnCheckedChangeListener onOnOffCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getId()) {
                case R.id.radioGroupClock1:
                    // Byte 6 becomes 1 only when the group's "open" button is checked; any other
                    // checked id, including -1 for a cleared group, gives 0.
                    clockSettings[1][6] = (byte) (checkedId == R.id.radioButtonOpen1 ? 1 : 0);
                    break;
                case R.id.radioGroupClock2:
                    clockSettings[2][6] = (byte) (checkedId == R.id.radioButtonOpen2 ? 1 : 0);
                    break;
                case R.id.radioGroupClock3:
                    clockSettings[3][6] = (byte) (checkedId == R.id.radioButtonOpen3 ? 1 : 0);
                    break;
            }
        }
    };

    /**
     * Confirms which timers to send. Each click inflates a fresh dialog with all three boxes
     * unchecked; record 0 is always put into resultIntent, and only the checked timers are added,
     * under the keys "clock1" to "clock3".
     */
    private View.OnClickListener onOkClickListener = new View.OnClickListener() {
        private AlertDialog.Builder dialogBuilder;
        private LinearLayout dialogLayout;
        private CheckBox clock1Box;
        private CheckBox clock2Box;
        private CheckBox clock3Box;
        private boolean[] selected = {false, false, false};

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected[0] = clock1Box.isChecked();
                selected[1] = clock2Box.isChecked();
                selected[2] = clock3Box.isChecked();

                // The boxes are read only when OK is pressed, so toggling them has no effect until
                // then.
                applySelection(selected);
                // The caller gets result code 18 with the extras added in onClick and
                // applySelection.
                setResult(18, resultIntent);
                finish();
            }
        };

        @Override
        public void onClick(View view) {
            buildDialog();
            // Record 0 is added on every click, before the user picks any timer.
            resultIntent.putExtra("clock0", clockSettings[0]);
            dialogBuilder.setView(dialogLayout);
            dialogBuilder.setTitle("请选择要修改的定时项：");
            dialogBuilder.setPositiveButton(android.R.string.ok, okListener);
            dialogBuilder.show();
        }

        private void buildDialog() {
            dialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_dialog_bluetooth_set_clock, null);
            clock1Box = (CheckBox) dialogLayout.findViewById(R.id.checkBoxClock1);
            clock2Box = (CheckBox) dialogLayout.findViewById(R.id.checkBoxClock2);
            clock3Box = (CheckBox) dialogLayout.findViewById(R.id.checkBoxClock3);
            clock1Box.setChecked(false);
            clock2Box.setChecked(false);
            clock3Box.setChecked(false);
            dialogBuilder = new AlertDialog.Builder(ActivityColorLampSettingClock.this);
        }

        // A timer whose switch is on is sent as loaded, with byte 0 still 1 from loadSettings.
        // With the switch off, byte 0 is first set to 3 and the record is still sent. A timer
        // whose box is unchecked adds no extra.
        private void applySelection(boolean[] selected) {
            if (selected[0]) {
                if (mSwitchClock1.isChecked()) {
                    resultIntent.putExtra("clock1", clockSettings[1]);
                } else {
                    clockSettings[1][0] = 3;
                    resultIntent.putExtra("clock1", clockSettings[1]);
                }
            }
            if (selected[1]) {
                if (mSwitchClock2.isChecked()) {
                    resultIntent.putExtra("clock2", clockSettings[2]);
                } else {
                    clockSettings[2][0] = 3;
                    resultIntent.putExtra("clock2", clockSettings[2]);
                }
            }
            if (selected[2]) {
                if (mSwitchClock3.isChecked()) {
                    resultIntent.putExtra("clock3", clockSettings[3]);
                } else {
                    clockSettings[3][0] = 3;
                    resultIntent.putExtra("clock3", clockSettings[3]);
                }
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener onSwitchCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.switchOpen:
                    // Record 0 byte 8 follows switchOpen and byte 9 follows switchClose, stored as
                    // 1 or 0.
                    clockSettings[0][8] = (byte) (isChecked ? 1 : 0);
                    return;
                case R.id.switchClose:
                    clockSettings[0][9] = (byte) (isChecked ? 1 : 0);
                    return;
                default:
                    return;
            }
        }
    };

    @BindView(R.id.setTime1)
    LinearLayout mSetTime1;
    @BindView(R.id.setTime2)
    LinearLayout mSetTime2;
    @BindView(R.id.setTime3)
    LinearLayout mSetTime3;
    @BindView(R.id.setColor1)
    LinearLayout mSetColor1;
    @BindView(R.id.setColor2)
    LinearLayout mSetColor2;
    @BindView(R.id.setColor3)
    LinearLayout mSetColor3;
    @BindView(R.id.setWeek1)
    LinearLayout mSetWeek1;
    @BindView(R.id.setWeek2)
    LinearLayout mSetWeek2;
    @BindView(R.id.setWeek3)
    LinearLayout mSetWeek3;
    @BindView(R.id.textTime1)
    TextView mTextTime1;
    @BindView(R.id.textTime2)
    TextView mTextTime2;
    @BindView(R.id.textTime3)
    TextView mTextTime3;
    @BindView(R.id.textWeek1)
    TextView mTextWeek1;
    @BindView(R.id.textWeek2)
    TextView mTextWeek2;
    @BindView(R.id.textWeek3)
    TextView mTextWeek3;
    @BindView(R.id.switchOpen)
    SwitchCompat mSwitchOpen;
    @BindView(R.id.switchClose)
    SwitchCompat mSwitchClose;
    @BindView(R.id.switchClock1)
    SwitchCompat mSwitchClock1;
    @BindView(R.id.switchClock2)
    SwitchCompat mSwitchClock2;
    @BindView(R.id.switchClock3)
    SwitchCompat mSwitchClock3;
    @BindView(R.id.radioButtonOpen1)
    RadioButton mRadioButtonOpen1;
    @BindView(R.id.radioButtonOpen2)
    RadioButton mRadioButtonOpen2;
    @BindView(R.id.radioButtonOpen3)
    RadioButton mRadioButtonOpen3;
    @BindView(R.id.radioGroupClock1)
    RadioGroup mRadioGroupClock1;
    @BindView(R.id.radioGroupClock2)
    RadioGroup mRadioGroupClock2;
    @BindView(R.id.radioGroupClock3)
    RadioGroup mRadioGroupClock3;
    @BindView(R.id.color1)
    View mColor1;
    @BindView(R.id.color2)
    View mColor2;
    @BindView(R.id.color3)
    View mColor3;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.buttonOk)
    Button mButtonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_lamp_setting_clock);
        ButterKnife.bind(this);
        // Listeners are attached before initViews, so any state change made by the setChecked
        // calls there already reaches onSwitchCheckedListener and record 0.
        bindListeners();
        initViews();
        setupToolbar();
    }

    private void bindListeners() {
        mSetTime1.setOnClickListener(onTimeClickListener);
        mSetTime2.setOnClickListener(onTimeClickListener);
        mSetTime3.setOnClickListener(onTimeClickListener);
        mSetColor1.setOnClickListener(onColorClickListener);
        mSetColor2.setOnClickListener(onColorClickListener);
        mSetColor3.setOnClickListener(onColorClickListener);
        mSetWeek1.setOnClickListener(onWeekClickListener);
        mSetWeek2.setOnClickListener(onWeekClickListener);
        mSetWeek3.setOnClickListener(onWeekClickListener);
        mRadioGroupClock1.setOnCheckedChangeListener(onOnOffCheckedListener);
        mRadioGroupClock2.setOnCheckedChangeListener(onOnOffCheckedListener);
        mRadioGroupClock3.setOnCheckedChangeListener(onOnOffCheckedListener);
        mSwitchOpen.setOnCheckedChangeListener(onSwitchCheckedListener);
        mSwitchClose.setOnCheckedChangeListener(onSwitchCheckedListener);
        mButtonOk.setOnClickListener(onOkClickListener);
    }

    private void initViews() {
        // resultIntent must exist before OK can be pressed, since onOkClickListener writes into
        // it.
        resultIntent = new Intent();
        // loadSettings must run before the display code below, which reads its rows.
        loadSettings();
        mSwitchOpen.setChecked(clockSettings[0][8] == 1);
        mSwitchClose.setChecked(clockSettings[0][9] == 1);

        // Bytes 2 and 3 are widened from byte to int when passed to formatTime.
        mTextTime1.setText( formatTime(clockSettings[1][2], clockSettings[1][3]));
        mTextTime2.setText( formatTime(clockSettings[2][2], clockSettings[2][3]));
        mTextTime3.setText( formatTime(clockSettings[3][2], clockSettings[3][3]));

        // The radio buttons show the received byte 6, which is then kept as 1 or 0. After this it
        // changes only through onOnOffCheckedListener.
        mRadioButtonOpen1.setChecked(clockSettings[1][6] == 1);
        mRadioButtonOpen2.setChecked(clockSettings[2][6] == 1);
        mRadioButtonOpen3.setChecked(clockSettings[3][6] == 1);
        clockSettings[1][6] = (byte) (mRadioButtonOpen1.isChecked() ? 1 : 0);
        clockSettings[2][6] = (byte) (mRadioButtonOpen2.isChecked() ? 1 : 0);
        clockSettings[3][6] = (byte) (mRadioButtonOpen3.isChecked() ? 1 : 0);

        // Byte 5 is passed as an int, so a byte with its top bit set arrives negative;
        // parseWeekBits then returns no days.
        mTextWeek1.setText( ScheduleLabels.formatWeekdaysOrBlank(parseWeekBits(clockSettings[1][5])));
        mTextWeek2.setText( ScheduleLabels.formatWeekdaysOrBlank(parseWeekBits(clockSettings[2][5])));
        mTextWeek3.setText(ScheduleLabels.formatWeekdaysOrBlank(parseWeekBits(clockSettings[3][5])));
    }

    /**
     * Zero-pads each part to two digits: hour 8 and minute 5 give "08:05", hour 14 and minute 30
     * give "14:30".
     */
    private String formatTime(int hour, int min) {
        String hh;
        String mm;
        if (hour < 10) {
            hh = String.format("0%d", hour);
        } else {
            hh = String.format("%d", hour);
        }
        if (min < 10) {
            mm = String.format("0%d", min);
        } else {
            mm = String.format("%d", min);
        }
        return  String.format("%s:%s", hh, mm);
    }

    private void setupToolbar() {
        setSupportActionBar(tb);
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
    }

    private void loadSettings() {
        // All four extras are required. Each row becomes the intent's own array and must be at
        // least 10 bytes long, since bytes up to index 9 are read and written.
        clockSettings[0] = getIntent().getByteArrayExtra("setting_clock0");
        clockSettings[1] = getIntent().getByteArrayExtra("setting_clock1");
        clockSettings[2] = getIntent().getByteArrayExtra("setting_clock2");
        clockSettings[3] = getIntent().getByteArrayExtra("setting_clock3");

        // Byte 0 of every timer is set to 1 here; applySelection later changes it to 3 for a timer
        // whose switch is off.
        clockSettings[1][0] = 1;
        clockSettings[2][0] = 1;
        clockSettings[3][0] = 1;
        // Byte 1 is the timer's index: 0, 1 or 2 for rows 1, 2 and 3.
        clockSettings[1][1] = 0;
        clockSettings[2][1] = 1;
        clockSettings[3][1] = 2;
    }

    /**
     * Blends the hue toward white by saturation, then scales it by light. Example: hue (200,100,0)
     * with saturation 51 gives (211,131,51), and light 128 then gives (105,65,25).
     */
    private int computeLampColor(int hueColor, int light, int saturation) {
        return darkenColor(lightenColor(hueColor, saturation), light);
    }

    /**
     * Multiplies each channel by brightness/255 and truncates; 255 keeps the colour and 0 gives
     * black.
     */
    private int darkenColor(int color, int brightness) {
        float l = ((float) brightness) * 1.0f / 255.0f;
        int b = (int) (((float) Color.blue(color)) * l);
        int g = (int) (((float) Color.green(color)) * l);
        int r = (int) (((float) Color.red(color)) * l);
        return Color.rgb(r, g, b);
    }

    /**
     * Moves each channel the fraction saturation/255 of the way to 255; 0 keeps the colour and 255
     * gives white.
     */
    private int lightenColor(int color, int saturation) {
        float s = ((float) saturation) * 1.0f / 255.0f;
        int r = Color.red(color) + ((int) ((255.0f - ((float) Color.red(color))) * s));
        int g = Color.green(color) + ((int) ((255.0f - ((float) Color.green(color))) * s));
        int b = Color.blue(color) + ((int) (s * (255.0f - ((float) Color.blue(color)))));
        return Color.rgb(r, g, b);
    }

    /**
     * Decodes a weekday mask, bit i setting result[i]. Example: 5 gives "101", so result[0] and
     * result[2] are true. Zero gives "0" and no days.
     */
    private boolean[] parseWeekBits(int bits) {
        boolean[] result = new boolean[]{false, false, false, false, false, false, false};
        String binary = Integer.toBinaryString(bits);
        // A negative argument, such as a sign-extended byte with its top bit set, has a
        // 32-character binary string, so this test fails and all seven days stay false.
        if (binary.length() <= 7) {
            for (int i = 0; i < binary.length(); i++) {
                if (binary.charAt(i) == '1') {
                    // The string runs from the most significant bit, so character i stands for bit
                    // length-1-i.
                    result[binary.length() - 1 - i] = true;
                }
            }
        }
        return result;
    }

    /**
     * Encodes weekSelection as a mask with bit i for day i and writes it to byte 5 of the timer
     * whose row id is given; any other id changes nothing.
     */
    private void saveWeek(int id) {
        int weekBits = 0;
        for (int i = 0; i < weekSelection.length; i++) {
            if (weekSelection[i]) {
                // Math.scalb(2.0f, i) is 2 times 2^i, so halving gives 2^i. Days 0 and 2 give 1 +
                // 4 = 5; all seven give 127, which still fits a positive byte.
                weekBits += (int) (Math.scalb(2.0f, i) / 2.0f);
            }
        }
        Log.d("ColorLampSettingClock", "setWeek: week=" + weekBits);
        switch (id) {
            case R.id.setWeek1:
                clockSettings[1][5] = (byte) weekBits;
                return;
            case R.id.setWeek2:
                clockSettings[2][5] = (byte) weekBits;
                return;
            case R.id.setWeek3:
                clockSettings[3][5] = (byte) weekBits;
                return;
            default:
                return;
        }
    }
}
