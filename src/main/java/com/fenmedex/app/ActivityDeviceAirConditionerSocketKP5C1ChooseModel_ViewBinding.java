/*
 * Finds the model screen's ListView and Toolbar by id in the given root view and sets them on the
 * target, failing if either view is missing or of the wrong type. unbind only clears the target
 * reference, and calling it a second time throws.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceAirConditionerSocketKP5C1ChooseModel_ViewBinding implements Unbinder {
    private ActivityDeviceAirConditionerSocketKP5C1ChooseModel target;

    @UiThread
    public ActivityDeviceAirConditionerSocketKP5C1ChooseModel_ViewBinding(ActivityDeviceAirConditionerSocketKP5C1ChooseModel target,
                                                                          View source) {
        this.target = target;

        target.chooseRecycler = Utils.findRequiredViewAsType(source, R.id.chooseRecycler, "field 'chooseRecycler'", ListView.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
