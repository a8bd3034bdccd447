/*
 * Fills the five annotated view fields of ActivityDeviceThermostatShowTempAndData from the
 * inflated layout, and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if
 * a view is missing or has a different type, so layout ids must stay in step with these fields.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatShowTempAndData_ViewBinding implements Unbinder {
    private ActivityDeviceThermostatShowTempAndData target;

    @UiThread
    public ActivityDeviceThermostatShowTempAndData_ViewBinding(ActivityDeviceThermostatShowTempAndData target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.radioGroupShow = Utils.findRequiredViewAsType(source, R.id.radioGroupShow, "field 'radioGroupShow'", RadioGroup.class);
        target.radioTemp = Utils.findRequiredViewAsType(source, R.id.radioTemp, "field 'radioTemp'", RadioButton.class);
        target.radioDate = Utils.findRequiredViewAsType(source, R.id.radioDate, "field 'radioDate'", RadioButton.class);
        target.fragment_show = Utils.findRequiredViewAsType(source, R.id.fragment_show, "field 'fragment_show'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind call return early instead of clearing the
        // fields twice.
        ActivityDeviceThermostatShowTempAndData target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Clearing the view fields drops the activity's references to the views once it no longer
        // needs them.
        target.tb = null;
        target.radioGroupShow = null;
        target.radioTemp = null;
        target.radioDate = null;
        target.fragment_show = null;
    }
}
