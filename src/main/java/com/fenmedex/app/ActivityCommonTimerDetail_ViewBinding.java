/*
 * Binds the timer detail screen's views to the fields of ActivityCommonTimerDetail and forwards OK
 * button clicks to its no-argument onClick. The OK button is looked up only to attach a debouncing
 * listener. Its view is kept so unbind can detach that listener after nulling the activity fields.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * 定时设置 视图
 */
public class ActivityCommonTimerDetail_ViewBinding implements Unbinder {
    private ActivityCommonTimerDetail target;

    /**
     * Kept only so unbind can detach the listener; the activity has no field for this button.
     */
    private View buttonOkView;

    @UiThread
    public ActivityCommonTimerDetail_ViewBinding(final ActivityCommonTimerDetail target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", TimePicker.class);
        target.mTextViewDay = Utils.findRequiredViewAsType(source, R.id.textViewDay, "field 'mTextViewDay'", TextView.class);
        target.mTableRowDay = Utils.findRequiredViewAsType(source, R.id.tableRowDay, "field 'mTableRowDay'", TableRow.class);

        // Still a required lookup, so a layout without buttonOk fails here with an error naming
        // method 'onClick'.
        View buttonO = Utils.findRequiredView(source, R.id.buttonOk, "method 'onClick'");
        buttonOkView = buttonO;
        // Debouncing ignores rapid repeat taps, so the result is set and finish called once per
        // press.
        buttonO.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        ActivityCommonTimerDetail target = this.target;
        // Calling unbind a second time throws, since target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.mTimePicker = null;
        target.mTextViewDay = null;
        target.mTableRowDay = null;

        // Removing the listener releases the activity it captured through target.
        buttonOkView.setOnClickListener(null);
        buttonOkView = null;
    }
}
