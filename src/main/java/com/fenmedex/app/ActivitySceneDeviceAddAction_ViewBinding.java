/*
 * Connects ActivitySceneDeviceAddAction to its inflated layout. The constructor finds each
 * required view by id in source and casts it into the matching target field. It also gives the
 * mode, temperature and power rows and the OK button a click listener that forwards to
 * target.onClicked. unbind undoes this by nulling the fields and listeners, and a second call
 * throws.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * Keeps the four clicked views itself so unbind can detach their listeners; the OK button is held
 * only here because the activity has no field for it.
 */
public class ActivitySceneDeviceAddAction_ViewBinding implements Unbinder {
  private ActivitySceneDeviceAddAction target;

  private View layoutModeView;

  private View layoutTempView;

  private View layoutPowerView;

  private View buttonOkView;

  @UiThread
  public ActivitySceneDeviceAddAction_ViewBinding(ActivitySceneDeviceAddAction target,
      View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // For a view that is both a field and a click target, the view is fetched once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.layoutMode, "field 'layoutMode' and method 'onClicked'");
    target.layoutMode = Utils.castView(view, R.id.layoutMode, "field 'layoutMode'", LinearLayout.class);
    layoutModeView = view;
    // DebouncingOnClickListener filters repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTemp, "field 'layoutTemp' and method 'onClicked'");
    target.layoutTemp = Utils.castView(view, R.id.layoutTemp, "field 'layoutTemp'", LinearLayout.class);
    layoutTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPower, "field 'layoutPower' and method 'onClicked'");
    target.layoutPower = Utils.castView(view, R.id.layoutPower, "field 'layoutPower'", LinearLayout.class);
    layoutPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.textPower = Utils.findRequiredViewAsType(source, R.id.textPower, "field 'textPower'", TextView.class);
    target.textMode = Utils.findRequiredViewAsType(source, R.id.textMode, "field 'textMode'", TextView.class);
    target.textTemp = Utils.findRequiredViewAsType(source, R.id.textTemp, "field 'textTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonOk, "method 'onClicked'");
    buttonOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySceneDeviceAddAction target = this.target;
    // Clearing target first makes any later unbind call fail with IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.title = null;
    target.layoutMode = null;
    target.layoutTemp = null;
    target.layoutPower = null;
    target.textPower = null;
    target.textMode = null;
    target.textTemp = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    layoutModeView.setOnClickListener(null);
    layoutModeView = null;
    layoutTempView.setOnClickListener(null);
    layoutTempView = null;
    layoutPowerView.setOnClickListener(null);
    layoutPowerView = null;
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
  }
}
