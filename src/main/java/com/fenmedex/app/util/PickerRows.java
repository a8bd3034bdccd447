package com.fenmedex.app.util;

import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * Adds a labelled number picker to a settings screen's list of rows.
 */
public class PickerRows {

    public static NumberPicker add(LinearLayout parent, CharSequence label, int min, int max, int value) {
        TextView text = new TextView(parent.getContext());
        text.setText(label);
        parent.addView(text);
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // NumberPicker clamps a value outside min to max.
        picker.setValue(value);
        parent.addView(picker);
        return picker;
    }

    /**
     * The pickers' values, in order.
     */
    public static JSONArray values(NumberPicker[] pickers) {
        JSONArray values = new JSONArray();
        for (NumberPicker picker : pickers) {
            values.put(picker.getValue());
        }
        return values;
    }
}
