/*
 * Binds ActivityAppAccountCenter's avatar, account name, last login time, list view and toolbar to
 * views in the inflated layout. It sends list item clicks to the activity's onItemClick with all
 * four arguments unchanged. unbind clears the fields and removes the item listener.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppAccountCenter_ViewBinding implements Unbinder {
    private ActivityAppAccountCenter target;

    private View viewListView;

    @UiThread
    public ActivityAppAccountCenter_ViewBinding(
            final ActivityAppAccountCenter target,
            View source
    ) {
        this.target = target;

        View view;
        target.mImageViewAvatar = Utils.findRequiredViewAsType(
                source,
                R.id.avatar,
                "field 'mImageViewAvatar'",
                ImageView.class
        );
        target.mAccountName = Utils.findRequiredViewAsType(
                source,
                R.id.textViewAccountName,
                "field 'mAccountName'",
                TextView.class
        );
        target.mLastLoginTime = Utils.findRequiredViewAsType(
                source,
                R.id.textViewLastLoginTime,
                "field 'mLastLoginTime'",
                TextView.class
        );
        // One lookup serves both the mListView field and the click method. castView then checks
        // that the view really is a ListView before it is assigned.
        view = Utils.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.listView, "field 'mListView'", ListView.class);
        // The raw view is kept so that unbind can remove the item click listener later.
        viewListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> p0,
                    View p1,
                    int p2,
                    long p3
            ) {
                // The parent, row view, position and id are forwarded unchanged, and onItemClick
                // depends on the parent to fetch the clicked menu map.
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAppAccountCenter target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewAvatar = null;
        target.mAccountName = null;
        target.mLastLoginTime = null;
        target.mListView = null;
        target.tb = null;

        ((AdapterView<?>) viewListView).setOnItemClickListener(null);
        // The reference is dropped only after its item listener has been removed, so the list no
        // longer keeps the activity reachable.
        viewListView = null;
    }
}
