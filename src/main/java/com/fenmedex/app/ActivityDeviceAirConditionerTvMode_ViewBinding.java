package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * Binds ActivityDeviceAirConditionerTvMode's two fields and routes each @OnClick view to its
 * handler.
 */
public class ActivityDeviceAirConditionerTvMode_ViewBinding implements Unbinder {

    private ActivityDeviceAirConditionerTvMode target;
    private View source;

    private static final int[] IDS = {R.id.buttonSwitch, R.id.buttonMute, R.id.buttonSure, R.id.buttonTop,
            R.id.buttonLeft, R.id.buttonRight, R.id.buttonBottom, R.id.imageHomePage, R.id.imageMenu, R.id.imageBack};

    @UiThread
    public ActivityDeviceAirConditionerTvMode_ViewBinding(final ActivityDeviceAirConditionerTvMode target, View source) {
        this.target = target;
        this.source = source;
        target.imageHomePage = Utils.findRequiredViewAsType(source, R.id.imageHomePage, "field 'imageHomePage'", ImageView.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                int id = v.getId();
                if (id == R.id.buttonSwitch) target.onSwitchClicked();
                else if (id == R.id.buttonMute) target.onMuteClicked();
                else if (id == R.id.buttonSure) target.onSureClicked();
                else if (id == R.id.buttonTop) target.onTopClicked();
                else if (id == R.id.buttonLeft) target.onLeftClicked();
                else if (id == R.id.buttonRight) target.onRightClicked();
                else if (id == R.id.buttonBottom) target.onBottomClicked();
                else if (id == R.id.imageHomePage) target.onHomePageClicked();
                else if (id == R.id.imageMenu) target.onMenuClicked();
                else if (id == R.id.imageBack) target.onBackClicked();
            }
        };
        for (int id : IDS) {
            Utils.findRequiredView(source, id, "method").setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        for (int id : IDS) {
            source.findViewById(id).setOnClickListener(null);
        }
    }
}
