/*
 * ButterKnife view binding for the device add screen. The constructor looks up each required view
 * in the given root, assigns it to the activity's fields and routes Add button clicks to onClick.
 * unbind clears those fields and the listener, and may be called only once.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppDeviceAdd_ViewBinding implements Unbinder {
  private ActivityAppDeviceAdd target;

  private View buttonAddView;

  @UiThread
  public ActivityAppDeviceAdd_ViewBinding(final ActivityAppDeviceAdd target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", LinearLayout.class);
    target.mInputLayoutDeviceID = Utils.findRequiredViewAsType(source, R.id.inputLayoutDeviceID, "field 'mInputLayoutDeviceID'", TextInputLayout.class);
    target.mExistDevicePasswd = Utils.findRequiredViewAsType(source, R.id.existDevicePasswd, "field 'mExistDevicePasswd'", EditText.class);
    target.mInputLayoutDeviceName = Utils.findRequiredViewAsType(source, R.id.inputLayoutDeviceName, "field 'mInputLayoutDeviceName'", EditText.class);
    // The button is kept only to detach its listener in unbind. The debouncing listener ignores
    // repeated clicks arriving in quick succession, so a double tap does not start a second bind.
    view = Utils.findRequiredView(source, R.id.buttonAdd, "method 'onClick'");
    buttonAddView = view;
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
    ActivityAppDeviceAdd target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mHeader = null;
    target.mInputLayoutDeviceID = null;
    target.mExistDevicePasswd = null;
    target.mInputLayoutDeviceName = null;

    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
  }
}
