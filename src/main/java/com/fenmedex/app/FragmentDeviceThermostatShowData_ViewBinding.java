/*
 * Binds FragmentDeviceThermostatShowData's toolbar, tab strip and two text views to their layout
 * ids, throwing if any view is missing or of another type. unbind nulls those fields and the
 * target, so a second call does nothing, and the fragment's showSummary uses the null
 * textViewInstance to skip late results.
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

public class FragmentDeviceThermostatShowData_ViewBinding implements Unbinder {

    private FragmentDeviceThermostatShowData target;

    @UiThread
    public FragmentDeviceThermostatShowData_ViewBinding(FragmentDeviceThermostatShowData target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.textViewInstance = Utils.findRequiredViewAsType(source, R.id.textViewInstance, "field 'textViewInstance'", TextView.class);
        target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.textViewTotal, "field 'textViewTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.tb = null;
            target.tabLayout = null;
            target.textViewInstance = null;
            target.textViewTotal = null;
            target = null;
        }
    }

}
