/*
 * ButterKnife view binding for the device modify screen. The constructor looks up each required
 * view, assigns the activity's fields and sends debounced clicks on the modify button to onClick,
 * the same path onEditorAction triggers by clicking that button. unbind clears target first, so
 * calling it twice throws, then nulls the fields and removes the listener.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppDeviceModify_ViewBinding implements Unbinder {
  private ActivityAppDeviceModify target;

  private View modifyExistDeviceBtnView;

  @UiThread
  public ActivityAppDeviceModify_ViewBinding(final ActivityAppDeviceModify target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mExistDeviceOldPasswd = Utils.findRequiredViewAsType(source, R.id.existDeviceOldPasswd, "field 'mExistDeviceOldPasswd'", EditText.class);
    target.mExistDeviceNewpasswd = Utils.findRequiredViewAsType(source, R.id.existDeviceNewPasswd, "field 'mExistDeviceNewpasswd'", EditText.class);
    target.mExistDeviceRenewpasswd = Utils.findRequiredViewAsType(source, R.id.existDeviceReNewPasswd, "field 'mExistDeviceRenewpasswd'", EditText.class);
    target.mInputLayoutDeviceName = Utils.findRequiredViewAsType(source, R.id.inputLayoutDeviceName, "field 'mInputLayoutDeviceName'", EditText.class);
    // The button has no field in the activity; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.modifyExistDeviceBtn, "method 'onClick'");
    modifyExistDeviceBtnView = view;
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
    ActivityAppDeviceModify target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mExistDeviceOldPasswd = null;
    target.mExistDeviceNewpasswd = null;
    target.mExistDeviceRenewpasswd = null;
    target.mInputLayoutDeviceName = null;

    modifyExistDeviceBtnView.setOnClickListener(null);
    modifyExistDeviceBtnView = null;
  }
}
