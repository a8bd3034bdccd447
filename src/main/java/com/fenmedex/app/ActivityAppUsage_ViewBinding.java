/*
 * Binds the help screen's content container, toolbar and collapsing toolbar to ActivityAppUsage,
 * and clears those fields again on unbind.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppUsage_ViewBinding implements Unbinder {
    private ActivityAppUsage target;

    @UiThread
    public ActivityAppUsage_ViewBinding(ActivityAppUsage target, View source) {
        this.target = target;

        // Required lookups throw if an id is absent or of another type, so a successful bind
        // leaves all three fields non-null.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", LinearLayout.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAppUsage target = this.target;
        // A second unbind throws, because the first cleared target; the local copy still lets the
        // fields be nulled after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.tb = null;
        target.mCollapsingToolbar = null;
    }
}
