/*
 * Binds FragmentDeviceThermostatShowTemp's toolbar, tab strip and three temperature text views to
 * their layout ids, throwing if any view is missing or of another type; unbind clears those fields
 * and the target.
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

public class FragmentDeviceThermostatShowTemp_ViewBinding implements Unbinder {

    private FragmentDeviceThermostatShowTemp target;

    @UiThread
    public FragmentDeviceThermostatShowTemp_ViewBinding(FragmentDeviceThermostatShowTemp target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.textAverageTemp = Utils.findRequiredViewAsType(source, R.id.textAverageTemp, "field 'textAverageTemp'", TextView.class);
        target.textMinTemp = Utils.findRequiredViewAsType(source, R.id.textMinTemp, "field 'textMinTemp'", TextView.class);
        target.textMaxTemp = Utils.findRequiredViewAsType(source, R.id.textMaxTemp, "field 'textMaxTemp'", TextView.class);
    }

    @Override
    public void unbind() {
        // Once target is null, further unbind calls do nothing.
        if (target != null) {
            target.tb = null;
            target.tabLayout = null;
            target.textAverageTemp = null;
            target.textMinTemp = null;
            target.textMaxTemp = null;
            target = null;
        }
    }

}
