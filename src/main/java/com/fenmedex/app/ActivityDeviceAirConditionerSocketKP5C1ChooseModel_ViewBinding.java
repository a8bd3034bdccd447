package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceAirConditionerSocketKP5C1ChooseModel_ViewBinding implements Unbinder {
    private ActivityDeviceAirConditionerSocketKP5C1ChooseModel target;

    @UiThread
    public ActivityDeviceAirConditionerSocketKP5C1ChooseModel_ViewBinding(ActivityDeviceAirConditionerSocketKP5C1ChooseModel target,
                                                                          View source) {
        this.target = target;

        target.chooseRecycler = c.a(source, R.id.chooseRecycler, "field 'chooseRecycler'", ListView.class);
        target.tb = c.a(source, R.id.tb, "field 'tb'", Toolbar.class);
    }
}
