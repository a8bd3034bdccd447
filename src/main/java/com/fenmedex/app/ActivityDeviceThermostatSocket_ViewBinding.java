/*
 * Looks up the radio group, the RSSI layout and the RSSI text view by id and stores them in
 * ActivityDeviceThermostatSocket's fields, throwing if any is missing or of another type; unbind
 * clears them again.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * Binds the fields ActivityDeviceThermostatSocket annotates with @BindView.
 */
public class ActivityDeviceThermostatSocket_ViewBinding implements Unbinder {

    private ActivityDeviceThermostatSocket target;

    @UiThread
    public ActivityDeviceThermostatSocket_ViewBinding(ActivityDeviceThermostatSocket target, View source) {
        this.target = target;
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroupBottom, "field 'mRadioGroup'", RadioGroup.class);
        target.mRelativeRSSI = Utils.findRequiredViewAsType(source, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);
        target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textViewRSSI, "field 'mTextRSSI'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityDeviceThermostatSocket target = this.target;
        // A second unbind throws IllegalStateException rather than returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fields are cleared through the local copy, since this.target is already null here.
        target.mRadioGroup = null;
        target.mRelativeRSSI = null;
        target.mTextRSSI = null;
    }
}
