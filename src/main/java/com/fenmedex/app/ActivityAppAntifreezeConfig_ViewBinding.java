/*
 * Binds ActivityAppAntifreezeConfig's mCheckBox to the checkBox view of the given root; unbind
 * clears it once, and a second unbind throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppAntifreezeConfig_ViewBinding implements Unbinder {
  private ActivityAppAntifreezeConfig target;

  @UiThread
  public ActivityAppAntifreezeConfig_ViewBinding(ActivityAppAntifreezeConfig target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ActivityAppAntifreezeConfig target = this.target;
    // Clearing target first makes any repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
  }
}
