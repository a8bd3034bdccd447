/*
 * Connects the four views used by ActivityAppDiscoveryShowMessage. The constructor looks up each
 * id under the given root view and assigns the matching field, failing when a view is missing or
 * of another type. unbind nulls those fields and forgets the target, so calling it a second time
 * throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppDiscoveryShowMessage_ViewBinding implements Unbinder {
  private ActivityAppDiscoveryShowMessage target;

  @UiThread
  public ActivityAppDiscoveryShowMessage_ViewBinding(ActivityAppDiscoveryShowMessage target,
      View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mTextTotalPower = Utils.findRequiredViewAsType(source, R.id.textTotalPower, "field 'mTextTotalPower'", TextView.class);
    target.mTextTotalElectricity = Utils.findRequiredViewAsType(source, R.id.textTotalElectricity, "field 'mTextTotalElectricity'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityAppDiscoveryShowMessage target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mTextTotalPower = null;
    target.mTextTotalElectricity = null;
    target.mRadioGroup = null;
  }
}
