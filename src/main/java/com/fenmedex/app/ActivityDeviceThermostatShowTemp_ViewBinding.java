/*
 * Fills the six annotated view fields of ActivityDeviceThermostatShowTemp from the inflated
 * layout, and clears them on unbind. textViewInstanceDliver uses findRequiredView without a type
 * check because its field is a plain View. The other fields go through findRequiredViewAsType,
 * which throws when the id is absent or the view has another class.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatShowTemp_ViewBinding implements Unbinder {
    private ActivityDeviceThermostatShowTemp target;

    @UiThread
    public ActivityDeviceThermostatShowTemp_ViewBinding(ActivityDeviceThermostatShowTemp target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.textAverageTemp = Utils.findRequiredViewAsType(source, R.id.textAverageTemp, "field 'textAverageTemp'", TextView.class);
        target.textViewInstanceDliver = Utils.findRequiredView(source, R.id.textViewInstanceDliver, "field 'textViewInstanceDliver'");
        target.textMinTemp = Utils.findRequiredViewAsType(source, R.id.textMinTemp, "field 'textMinTemp'", TextView.class);
        target.textMaxTemp = Utils.findRequiredViewAsType(source, R.id.textMaxTemp, "field 'textMaxTemp'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling target before clearing the fields turns a repeated unbind into a no-op.
        ActivityDeviceThermostatShowTemp target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Every field set in the constructor is nulled here, so fields added to one method must be
        // added to the other.
        target.tb = null;
        target.mTabLayout = null;
        target.textAverageTemp = null;
        target.textViewInstanceDliver = null;
        target.textMinTemp = null;
        target.textMaxTemp = null;
    }
}
