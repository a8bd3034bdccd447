/*
 * Lets the user pick a time of day and a set of weekdays, then returns them to the calling screen.
 * onCreate sets up the toolbar and a 24-hour TimePicker, then fills both from the launching
 * intent's "hour", "minute" and "day" extras. Tapping the day row opens a multi-choice dialog that
 * edits the weekday array in place. The OK button sends hour, minute and that array back with
 * RESULT_OK and closes the activity.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.ScheduleLabels;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

/**
 * 定时设置
 */
public class ActivityCommonTimerDetail extends BaseActivity {
    @BindView(R.id.tb)
    Toolbar tb;

    @BindView(R.id.timePicker)
    TimePicker mTimePicker;

    @BindView(R.id.textViewDay)
    TextView mTextViewDay;
    @BindView(R.id.tableRowDay)
    TableRow mTableRowDay;

    /**
     * One flag per weekday, taken from the caller's "day" extra. The dialog indexes it by position
     * in ScheduleLabels.fullWeekdayNames, so it needs one entry per name. onClick returns this
     * same array.
     */
    private boolean[] selectedDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_timer_detail);
        // Binding must follow setContentView so the views exist; the init calls below use the
        // bound fields.
        ButterKnife.bind(this);

        initToolbar();
        initTimePicker();
        readIntentExtras();
    }

    private void initTimePicker() {
        mTimePicker.setIs24HourView(true);
        // 禁止点击输入的编辑框
        mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        // Tints the picker's divider lines with the theme's primary colour.
        UiUtils.setTimePickerDividerColor(mTimePicker, ContextCompat.getColor(this, R.color.theme_color_primary));

        // The whole day row is the tap target for opening the weekday dialog.
        mTableRowDay.setOnClickListener(dayClickListener);
    }

    private void initToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        tb.setTitle(getString(R.string.title_timer_setting));
        setSupportActionBar(tb);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing hour or minute extra falls back to 0, so the picker opens at 00:00.
        int hour = intent.getIntExtra("hour", 0);
        int minute = intent.getIntExtra("minute", 0);

        selectedDays = intent.getBooleanArrayExtra("day");

        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
        // Shows the incoming weekday selection as text before the user touches the dialog.
        mTextViewDay.setText(ScheduleLabels.formatWeekdays(selectedDays));
    }

    @OnClick(R.id.buttonOk)
    public void onClick() {
        // Reads the picker's current values; with the 24-hour view, hour runs from 0 to 23.
        int hour = mTimePicker.getCurrentHour();
        int minute = mTimePicker.getCurrentMinute();

        Intent intent = new Intent();
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        // The same array object the dialog edited, so it carries every tick made while this screen
        // was open.
        intent.putExtra("day", selectedDays);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Builds a fresh dialog on each tap, seeded with the current flags so earlier choices show as
     * checked.
     */
    private final View.OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCommonTimerDetail.this);

            builder.setMultiChoiceItems(ScheduleLabels.fullWeekdayNames, selectedDays, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Writes straight into the shared array, so each tick is kept whether or not
                    // the dialog is later confirmed. The OK button below only refreshes the label.
                    selectedDays[which] = isChecked;
                }
            });

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String text = ScheduleLabels.formatWeekdays(selectedDays);
                    mTextViewDay.setText(text);
                }
            });

            builder.show();
        }
    };
}
