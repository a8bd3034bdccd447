/*
 * Connects the electricity activity's view fields to the views in a source view by id, and clears
 * them again on unbind. Each lookup fails with an error that names the field if the id is missing
 * or the view has the wrong type, so the layout must hold all six views.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatElectricity_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatElectricity target;

  @UiThread
  public ActivityDeviceThermostatElectricity_ViewBinding(ActivityDeviceThermostatElectricity target,
      View source) {
    this.target = target;

    target.mTextViewInstance = Utils.findRequiredViewAsType(source, R.id.textViewInstance, "field 'mTextViewInstance'", TextView.class);
    target.mTextViewInstanceUnit = Utils.findRequiredViewAsType(source, R.id.textViewInstanceUnit, "field 'mTextViewInstanceUnit'", TextView.class);
    // The divider is read as a plain View, so this lookup checks no type.
    target.mTextViewInstanceDliver = Utils.findRequiredView(source, R.id.textViewInstanceDliver, "field 'mTextViewInstanceDliver'");
    target.mTextViewTotal = Utils.findRequiredViewAsType(source, R.id.textViewTotal, "field 'mTextViewTotal'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityDeviceThermostatElectricity target = this.target;
    // Throws on a second unbind; target is cleared before the fields so the binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewInstance = null;
    target.mTextViewInstanceUnit = null;
    target.mTextViewInstanceDliver = null;
    target.mTextViewTotal = null;
    target.mTabLayout = null;
    target.tb = null;
  }
}
