/*
 * Connects ActivityDeviceUpgrade to its layout. The constructor looks up the toolbar, progress
 * ring and progress layout by id and stores them in the activity's fields. It also routes taps on
 * the upgrade button to the activity's onClick through a debouncing listener. unbind reverses this
 * by nulling those fields and removing the listener, and it may run only once.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.util.Updater.CircleProgressBar;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceUpgrade_ViewBinding implements Unbinder {
    private ActivityDeviceUpgrade target;

    private View buttonUpgradeView;

    /**
     * The string arguments name the field or method each view serves, and the required lookups
     * fail if an id is missing from the layout.
     */
    @UiThread
    public ActivityDeviceUpgrade_ViewBinding(final ActivityDeviceUpgrade target, View source) {
        this.target = target;

        View view;
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'mCircleProgressBar'", CircleProgressBar.class);
        target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'mLayoutProgress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.buttonUpgrade, "method 'onClick'");
        buttonUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDeviceUpgrade target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.mCircleProgressBar = null;
        target.mLayoutProgress = null;

        buttonUpgradeView.setOnClickListener(null);
        buttonUpgradeView = null;
    }
}
