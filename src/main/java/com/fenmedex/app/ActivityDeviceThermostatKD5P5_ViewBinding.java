/*
 * Binds the KD5P5 control screen's views to fields of ActivityDeviceThermostatKD5P5 and wires six
 * of them to its click handlers. The constructor fills seven display-only fields, then looks up
 * each of the six clickable views once, casts it into its activity field, keeps it in a private
 * field here and attaches a debounced listener that calls the matching on...Clicked method.
 * unbind() nulls the activity fields, detaches the six listeners through the kept views and clears
 * them; a second call throws.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatKD5P5_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); null marks the binding as already cleared.
     */
    private ActivityDeviceThermostatKD5P5 target;

    /**
     * The six kept views exist only so unbind() can remove their listeners after the activity's
     * fields have been nulled.
     */
    private View viewButtonPower;
    private View viewButtonMode;
    private View viewButtonLock;
    private View viewButtonFan;
    private View viewLayoutTargetTemp;
    private View viewLayoutKd5p5;

    @UiThread
    public ActivityDeviceThermostatKD5P5_ViewBinding(final ActivityDeviceThermostatKD5P5 target, View source) {
        this.target = target;

        View view;
        // Throws during construction, naming the field, if the id is missing or the view is not a
        // TextView.
        target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textRSSI, "field 'mTextRSSI'", TextView.class);
        target.mRelativeRSSI = Utils.findRequiredViewAsType(source, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);
        target.mTextViewActualWet = Utils.findRequiredViewAsType(source, R.id.textViewActualWet, "field 'mTextViewActualWet'", TextView.class);
        target.mLayoutActualWet = Utils.findRequiredViewAsType(source, R.id.layoutActualWet, "field 'mLayoutActualWet'", LinearLayout.class);
        target.mTextViewActualTemperature = Utils.findRequiredViewAsType(source, R.id.textViewActualTemperature, "field 'mTextViewActualTemperature'", TextView.class);
        target.mTextViewMode = Utils.findRequiredViewAsType(source, R.id.textViewMode, "field 'mTextViewMode'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both;
        // castView then throws if the view at buttonPower is not a Button.
        view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onButtonPowerClicked'");
        target.mButtonPower = Utils.castView(view, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        viewButtonPower = view;
        // The debouncing listener ignores repeat taps that arrive before the previous click has
        // finished dispatching, so a quick double tap calls onButtonPowerClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonPowerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onButtonModeClicked'");
        target.mButtonMode = Utils.castView(view, R.id.buttonMode, "field 'mButtonMode'", Button.class);
        viewButtonMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonModeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonLock, "field 'mButtonLock' and method 'onButtonLockClicked'");
        target.mButtonLock = Utils.castView(view, R.id.buttonLock, "field 'mButtonLock'", Button.class);
        viewButtonLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonLockClicked();
            }
        });
        // Display-only: it gets no listener, while the target-temperature row bound below does.
        target.mTextTargetTemp = Utils.findRequiredViewAsType(source, R.id.textTargetTemp, "field 'mTextTargetTemp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onButtonFanClicked'");
        target.mButtonFan = Utils.castView(view, R.id.buttonFan, "field 'mButtonFan'", Button.class);
        viewButtonFan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonFanClicked();
            }
        });
        // Layouts take clicks the same way as buttons; castView only checks that the view is a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.layoutTargetTemp, "field 'mLayoutTargetTemp' and method 'onLayoutTargetTempClicked'");
        target.mLayoutTargetTemp = Utils.castView(view, R.id.layoutTargetTemp, "field 'mLayoutTargetTemp'", LinearLayout.class);
        viewLayoutTargetTemp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutTargetTempClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutKd5p5, "field 'mLayoutKd5p5' and method 'onLayoutKd5p5Clicked'");
        target.mLayoutKd5p5 = Utils.castView(view, R.id.layoutKd5p5, "field 'mLayoutKd5p5'", LinearLayout.class);
        viewLayoutKd5p5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutKd5p5Clicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDeviceThermostatKD5P5 target = this.target;
        // Guards against a second unbind(); target is cleared before any field so a later call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The order of clearing fields does not matter, because the listeners are removed
        // afterwards through this class's own references, which are still set.
        target.mTextRSSI = null;
        target.mRelativeRSSI = null;
        target.mTextViewActualWet = null;
        target.mLayoutActualWet = null;
        target.mTextViewActualTemperature = null;
        target.mTextViewMode = null;
        target.mButtonPower = null;
        target.mButtonMode = null;
        target.mButtonLock = null;
        target.mTextTargetTemp = null;
        target.mButtonFan = null;
        target.mLayoutTargetTemp = null;
        target.mLayoutKd5p5 = null;

        // Each listener captured target, so each must be removed for the views to stop referencing
        // the activity.
        viewButtonPower.setOnClickListener(null);
        viewButtonPower = null;
        viewButtonMode.setOnClickListener(null);
        viewButtonMode = null;
        viewButtonLock.setOnClickListener(null);
        viewButtonLock = null;
        viewButtonFan.setOnClickListener(null);
        viewButtonFan = null;
        viewLayoutTargetTemp.setOnClickListener(null);
        viewLayoutTargetTemp = null;
        viewLayoutKd5p5.setOnClickListener(null);
        viewLayoutKd5p5 = null;
    }
}
