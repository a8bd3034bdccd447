/*
 * ButterKnife view binding for the device center activity. The constructor finds every required
 * view in the root, checks its type and stores it in the activity's fields, and wires clicks on
 * linearLayoutJump to onViewClicked through a debouncing listener. A missing view or a view of the
 * wrong type makes the constructor throw rather than leave a field null. unbind reverses this: it
 * clears target first, so a second call throws, then nulls each field and removes the click
 * listener.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppDeviceCenter_ViewBinding implements Unbinder {
  private ActivityAppDeviceCenter target;

  private View linearLayoutJumpView;

  @UiThread
  public ActivityAppDeviceCenter_ViewBinding(final ActivityAppDeviceCenter target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mTextViewTemp = Utils.findRequiredViewAsType(source, R.id.textViewTemp, "field 'mTextViewTemp'", TextView.class);
    target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.textViewCity, "field 'mTextViewCity'", TextView.class);
    target.mLayoutTemp = Utils.findRequiredViewAsType(source, R.id.layoutTemp, "field 'mLayoutTemp'", RelativeLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    // linearLayoutJump is both a field and a click target, so the view is looked up once, cast for
    // the field and also kept in linearLayoutJumpView for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.linearLayoutJump, "field 'linearLayoutJump' and method 'onViewClicked'");
    target.linearLayoutJump = Utils.castView(view, R.id.linearLayoutJump, "field 'linearLayoutJump'", LinearLayout.class);
    linearLayoutJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppDeviceCenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the activity would otherwise keep referencing after
    // its layout goes away.
    target.tb = null;
    target.mTextViewTemp = null;
    target.mTextViewCity = null;
    target.mLayoutTemp = null;
    target.mRecycle = null;
    target.mSwipeRefreshLayout = null;
    target.mNavigationView = null;
    target.mDrawerLayout = null;
    target.linearLayoutJump = null;

    linearLayoutJumpView.setOnClickListener(null);
    linearLayoutJumpView = null;
  }
}
