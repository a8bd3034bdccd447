/*
 * Extends the HoloColorPicker wheel so that it ignores touches while disabled.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.larswerkman.holocolorpicker.ColorPicker;

/**
 * HoloColorPicker's colour wheel that takes no touches while disabled.
 */
public class MyColorPicker extends ColorPicker {

    public MyColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled this short-circuits: the wheel never sees the event, and false leaves the
        // gesture unclaimed.
        return isEnabled() && super.onTouchEvent(event);
    }
}
