/*
 * Connects an ActivityDeviceKettle to its layout. The constructor looks up one current-temperature
 * TextView and seven Buttons in the given root view and stores them in the activity's fields. It
 * also gives each button a debouncing click listener that forwards to the activity's single
 * onClick(View). The View fields here keep the button references so that unbind() can still detach
 * those listeners after the activity's own fields are cleared. A second unbind() finds the target
 * already null and returns without doing anything.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceKettle_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null here marks the binding as already
     * released.
     */
    private ActivityDeviceKettle target;

    /**
     * Each of these holds the raw View found for a button id; they outlive the target's Button
     * fields so unbind() can still reach the views to remove their listeners.
     */
    private View buttonTempView;
    private View buttonFirePowerView;
    private View buttonModeView;
    private View buttonPowerView;
    private View buttonPauseView;
    private View buttonTimerView;
    private View buttonReservationView;

    @UiThread
    public ActivityDeviceKettle_ViewBinding(ActivityDeviceKettle target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name in its message if the id is
        // absent or the view is not a TextView, so a layout without this view fails at bind time
        // rather than later.
        target.mTextViewCurrentTemp = Utils.findRequiredViewAsType(source, R.id.textViewCurrentTemp, "field 'mTextViewCurrentTemp'", TextView.class);

        // The button is first found as a plain View, and its description also names onClick for
        // the error message. It is then cast to Button for the field, and that same View object
        // receives the listener.
        buttonTempView = Utils.findRequiredView(source, R.id.buttonTemp, "field 'mButtonTemp' and method 'onClick'");
        target.mButtonTemp = Utils.castView(buttonTempView, R.id.buttonTemp, "field 'mButtonTemp'", Button.class);
        // All seven listeners call the same target.onClick(v), so the activity tells the buttons
        // apart by the view passed in. ButterKnife's debouncing listener swallows rapid repeat
        // taps.
        buttonTempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonFirePowerView = Utils.findRequiredView(source, R.id.buttonFirePower, "field 'mButtonFirePower' and method 'onClick'");
        target.mButtonFirePower = Utils.castView(buttonFirePowerView, R.id.buttonFirePower, "field 'mButtonFirePower'", Button.class);
        buttonFirePowerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonModeView = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onClick'");
        target.mButtonMode = Utils.castView(buttonModeView, R.id.buttonMode, "field 'mButtonMode'", Button.class);
        buttonModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonPowerView = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onClick'");
        target.mButtonPower = Utils.castView(buttonPowerView, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        buttonPowerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonPauseView = Utils.findRequiredView(source, R.id.buttonPause, "field 'mButtonPause' and method 'onClick'");
        target.mButtonPause = Utils.castView(buttonPauseView, R.id.buttonPause, "field 'mButtonPause'", Button.class);
        buttonPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonTimerView = Utils.findRequiredView(source, R.id.buttonTimer, "field 'mButtonTimer' and method 'onClick'");
        target.mButtonTimer = Utils.castView(buttonTimerView, R.id.buttonTimer, "field 'mButtonTimer'", Button.class);
        buttonTimerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonReservationView = Utils.findRequiredView(source, R.id.buttonReservation, "field 'mButtonReservation' and method 'onClick'");
        target.mButtonReservation = Utils.castView(buttonReservationView, R.id.buttonReservation, "field 'mButtonReservation'", Button.class);
        buttonReservationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a repeated unbind() return at the
        // null check instead of touching already-cleared fields.
        ActivityDeviceKettle target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // After this the activity's view fields are null, so the activity must not use them once
        // unbound.
        target.mTextViewCurrentTemp = null;
        target.mButtonTemp = null;
        target.mButtonFirePower = null;
        target.mButtonMode = null;
        target.mButtonPower = null;
        target.mButtonPause = null;
        target.mButtonTimer = null;
        target.mButtonReservation = null;

        // Removing each listener drops the anonymous class's reference to the target, so the views
        // no longer route clicks to a released activity.
        buttonTempView.setOnClickListener(null);
        buttonTempView = null;
        buttonFirePowerView.setOnClickListener(null);
        buttonFirePowerView = null;
        buttonModeView.setOnClickListener(null);
        buttonModeView = null;
        buttonPowerView.setOnClickListener(null);
        buttonPowerView = null;
        buttonPauseView.setOnClickListener(null);
        buttonPauseView = null;
        buttonTimerView.setOnClickListener(null);
        buttonTimerView = null;
        buttonReservationView.setOnClickListener(null);
        buttonReservationView = null;
    }

}
