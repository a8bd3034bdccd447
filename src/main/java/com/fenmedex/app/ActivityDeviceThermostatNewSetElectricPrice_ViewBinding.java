/*
 * Binds the radio group and toolbar of ActivityDeviceThermostatNewSetElectricPrice through
 * ButterKnife lookups, which fail if either id is absent from source or has the wrong class.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatNewSetElectricPrice_ViewBinding implements Unbinder {
    private ActivityDeviceThermostatNewSetElectricPrice target;

    @UiThread
    public ActivityDeviceThermostatNewSetElectricPrice_ViewBinding(ActivityDeviceThermostatNewSetElectricPrice target, View source) {
        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, so callers must release this binding exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
