/*
 * Binds ActivityAppAlarmMsg's toolbar, placeholder text and list through required ID lookups, and
 * routes clicks on the delete button to target.onClick through a debouncing listener. unbind
 * clears those fields and the listener; calling it twice throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppAlarmMsg_ViewBinding implements Unbinder {
    private ActivityAppAlarmMsg target;

    private View buttonView;

    @UiThread
    public ActivityAppAlarmMsg_ViewBinding(final ActivityAppAlarmMsg target, View source) {
        this.target = target;

        View view;
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mTextNoNews = Utils.findRequiredViewAsType(source, R.id.textNoNews, "field 'mTextNoNews'", TextView.class);
        target.mListMsg = Utils.findRequiredViewAsType(source, R.id.listMsg, "field 'mListMsg'", ListView.class);
        // The delete button has no field in the target and is kept only here, so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.buttonDel, "method 'onClick'");
        buttonView = view;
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
        ActivityAppAlarmMsg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.tb = null;
        target.mTextNoNews = null;
        target.mListMsg = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
