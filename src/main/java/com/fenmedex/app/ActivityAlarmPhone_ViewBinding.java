/*
 * Connects ActivityAlarmPhone's annotated fields to views in the inflated layout when it is
 * created, and clears them again on unbind.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * Binding for ActivityAlarmPhone. It fills the annotated views and wires the add button to
 * onAddItemClicked.
 */
public class ActivityAlarmPhone_ViewBinding implements Unbinder {
  private ActivityAlarmPhone target;

  private View viewAddItem;

  @UiThread
  public ActivityAlarmPhone_ViewBinding(final ActivityAlarmPhone target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if the layout lacks the id or the view has another type,
    // instead of leaving the field null.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.myAlarmPhone = Utils.findRequiredViewAsType(source, R.id.myAlarmPhone, "field 'myAlarmPhone'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addItem, "method 'onAddItemClicked'");
    viewAddItem = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap opens only one add dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAlarmPhone target = this.target;
    // Unbinding can happen only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.myAlarmPhone = null;

    // The button's listener is removed so that the view no longer holds on to the activity.
    viewAddItem.setOnClickListener(null);
    viewAddItem = null;
  }
}
