/*
 * Shows a multi-choice dialog of weekday names and, on OK, reports the chosen days as the boolean
 * array, a bit mask and a text from ScheduleLabels. The array passed in is edited in place by each
 * checkbox click. The caller's array therefore reflects toggles even when the dialog is cancelled.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class WeekdayPickDialog {
    public interface OnRepeatSelectedListener {
        void onSelected(boolean[] selectedDays, int repeatMask, String repeatText);
    }

    private Context context;

    /**
     * The constructor replaces this default with the caller's array.
     */
    private boolean[] selectedDays = new boolean[]{false, false, false, false, false, false, false};
    private int repeatMask = 0; // bit i is set when day i is selected
    private String repeatText = "";
    private OnRepeatSelectedListener listener;

    public WeekdayPickDialog(Context context, boolean[] selectedDays) {
        this.context = context;
        this.selectedDays = selectedDays;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMultiChoiceItems(ScheduleLabels.fullWeekdayNames, selectedDays,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Writes straight into the caller's array; the index matches the position
                        // in fullWeekdayNames.
                        selectedDays[which] = isChecked;
                        updateMask();
                    }
                });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The text is built only on OK, and the mask is rebuilt so it matches the final
                // selection.
                repeatText = ScheduleLabels.formatWeekdaysOrBlank(selectedDays);
                updateMask();
                if (listener != null) {
                    listener.onSelected(selectedDays, repeatMask, repeatText);
                }
            }
        });

        builder.show();
    }

    /**
     * The array's length bounds the loop. Days 0 and 2 selected give 1 | 4 = 5, and no selection
     * gives 0.
     */
    public void updateMask() {
        repeatMask = 0;
        for (int day = 0; day < selectedDays.length; day++) {
            if (selectedDays[day]) {
                repeatMask |= (1 << day);
            }
        }
    }

    public void setListener(OnRepeatSelectedListener listener) {
        this.listener = listener;
    }
}
