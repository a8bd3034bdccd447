/*
 * Connects the argument screen's toolbar, five text-and-row pairs and an OK button to fields of
 * ActivityDeviceThermostatKD5P5Argument, and later disconnects them. The constructor looks up each
 * view in source and stores it in the target's fields, then attaches a debounced click listener to
 * the OK button that forwards to target.onClick(). unbind() reverses both steps and can succeed
 * only once after construction.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatKD5P5Argument_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null to detect a second call.
     */
    private ActivityDeviceThermostatKD5P5Argument target;

    /**
     * Kept only so unbind() can remove the listener set on the OK button.
     */
    private View viewButtonOk;

    @UiThread
    public ActivityDeviceThermostatKD5P5Argument_ViewBinding(final ActivityDeviceThermostatKD5P5Argument target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at construction, naming the quoted field in its message, if the
        // layout lacks the id or the view is not of the requested class, so a layout mismatch
        // shows up here rather than as a null field later.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mTextCorrectionTemp = Utils.findRequiredViewAsType(source, R.id.textCorrectionTemp, "field 'mTextCorrectionTemp'", TextView.class);
        target.mLayoutCorrectionTemp = Utils.findRequiredViewAsType(source, R.id.layoutCorrectionTemp, "field 'mLayoutCorrectionTemp'", LinearLayout.class);
        target.mTextTolerance = Utils.findRequiredViewAsType(source, R.id.textTolerance, "field 'mTextTolerance'", TextView.class);
        target.mLayoutTolerance = Utils.findRequiredViewAsType(source, R.id.layoutTolerance, "field 'mLayoutTolerance'", LinearLayout.class);
        target.mTextHeatLimit = Utils.findRequiredViewAsType(source, R.id.textHeatLimit, "field 'mTextHeatLimit'", TextView.class);
        target.mLayoutHeatLimit = Utils.findRequiredViewAsType(source, R.id.layoutHeatLimit, "field 'mLayoutHeatLimit'", LinearLayout.class);
        target.mTextCoolLimit = Utils.findRequiredViewAsType(source, R.id.textCoolLimit, "field 'mTextCoolLimit'", TextView.class);
        target.mLayoutCoolLimit = Utils.findRequiredViewAsType(source, R.id.layoutCoolLimit, "field 'mLayoutCoolLimit'", LinearLayout.class);
        target.mTextRunMode = Utils.findRequiredViewAsType(source, R.id.textRunMode, "field 'mTextRunMode'", TextView.class);
        target.mLayoutRunMode = Utils.findRequiredViewAsType(source, R.id.layoutRunMode, "field 'mLayoutRunMode'", LinearLayout.class);
        // The description names a method instead of a field because the OK button is used only as
        // a click source and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.buttonOk, "method 'onClick'");
        viewButtonOk = view;
        // The listener captures target, so the button keeps the activity reachable until unbind()
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDeviceThermostatKD5P5Argument target = this.target;
        // A second unbind() throws here; target is cleared first, so any later call also sees
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.mTextCorrectionTemp = null;
        target.mLayoutCorrectionTemp = null;
        target.mTextTolerance = null;
        target.mLayoutTolerance = null;
        target.mTextHeatLimit = null;
        target.mLayoutHeatLimit = null;
        target.mTextCoolLimit = null;
        target.mLayoutCoolLimit = null;
        target.mTextRunMode = null;
        target.mLayoutRunMode = null;

        // Removing the listener drops the button's reference to the activity held through the
        // captured target.
        viewButtonOk.setOnClickListener(null);
        viewButtonOk = null;
    }
}
