/*
 * ButterKnife binding that ButterKnife.bind(this) in ActivityDeviceThermostKp11c4 uses to fill its
 * toolbar and sub-device grid fields from the inflated layout. Each lookup fails with the quoted
 * description if the id is missing or the type differs.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostKp11c4_ViewBinding implements Unbinder {

    private ActivityDeviceThermostKp11c4 target;

    @UiThread
    public ActivityDeviceThermostKp11c4_ViewBinding(final ActivityDeviceThermostKp11c4 target, View view) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(view, R.id.tb, "field 'tb'", Toolbar.class);
        target.recyclerViewProtector = Utils.findRequiredViewAsType(view, R.id.recyclerViewProtector, "field 'recyclerViewProtector'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Repeated calls return quietly, and the target's two view fields are cleared so it no
        // longer holds those views.
        if (target == null) {
            return;
        }
        target.tb = null;
        target.recyclerViewProtector = null;
        target = null;
    }
}
