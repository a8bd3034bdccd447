package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Picks one integer between its minimum and maximum; every change is reported to the select
 * listener as the value's text.
 */
public class HorizontalPickerView extends NumberPicker {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The background colour behind the values.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onSelect(String.valueOf(newVal));
            }
        });
    }
}
