/*
 * Binds the colour-lamp screen's views to the fields of ActivityColorLamp and routes clicks on the
 * power and clock buttons to the activity's onClick(View). The constructor looks up each view by
 * id, keeps the two button views in its own fields, and attaches a debouncing listener to each.
 * unbind nulls the activity fields, then detaches and drops those listeners, and may run only
 * once.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.app.widget.ColorPickView;
import com.fenmedex.xinfeng.R;

/**
 * 彩灯
 */
public class ActivityColorLamp_ViewBinding implements Unbinder {
    private ActivityColorLamp target;

    /**
     * Held here as well as on the activity, so unbind can still remove their listeners after the
     * activity fields are nulled.
     */
    private View buttonPowerView;
    private View buttonClockView;

    @UiThread
    public ActivityColorLamp_ViewBinding(final ActivityColorLamp target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mColorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'mColorPicker'", ColorPickView.class);
        target.mSeekBarLight = Utils.findRequiredViewAsType(source, R.id.seekBarLight, "field 'mSeekBarLight'", SeekBar.class);
        target.mSeekBarSaturation = Utils.findRequiredViewAsType(source, R.id.seekBarSaturation, "field 'mSeekBarSaturation'", SeekBar.class);

        // Fetched as a plain View and then cast, so one lookup serves both the field and the
        // listener. The description names both uses for the error raised when the id is missing.
        View powerView = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onClick'");
        target.mButtonPower = Utils.castView(powerView, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        buttonPowerView = powerView;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap reaches onClick only once.
        buttonPowerView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passes the clicked view, so a single onClick on the activity can serve both
                // buttons.
                target.onClick(view);
            }
        });

        View clockView = Utils.findRequiredView(source, R.id.buttonClock, "field 'mButtonClock' and method 'onClick'");
        target.mButtonClock = Utils.castView(clockView, R.id.buttonClock, "field 'mButtonClock'", Button.class);
        buttonClockView = clockView;
        buttonClockView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mRelativeColorLamp = Utils.findRequiredViewAsType(source, R.id.relativeColorLamp, "field 'mRelativeColorLamp'", RelativeLayout.class);
    }
    /**
     * The CallSuper annotation requires subclasses to call this method; a second call throws
     * because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivityColorLamp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.mColorPicker = null;
        target.mSeekBarLight = null;
        target.mSeekBarSaturation = null;
        target.mButtonPower = null;
        target.mButtonClock = null;
        target.mRelativeColorLamp = null;

        // Detaching the listeners releases the activity they captured through target.
        buttonPowerView.setOnClickListener(null);
        buttonPowerView = null;
        buttonClockView.setOnClickListener(null);
        buttonClockView = null;
    }
}
