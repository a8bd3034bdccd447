/*
 * Binds FragmentAppDiscovery's hint text view and toolbar to their views in the inflated layout by
 * id, and clears both fields again on unbind.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class FragmentAppDiscovery_ViewBinding implements Unbinder {
  private FragmentAppDiscovery target;

  @UiThread
  public FragmentAppDiscovery_ViewBinding(FragmentAppDiscovery target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the layout lacks that id.
    target.mTextDiscoveryHint = Utils.findRequiredViewAsType(source, R.id.textDiscoveryHint, "field \'mTextDiscoveryHint\'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field \'tb\'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FragmentAppDiscovery target = this.target;
    // target is cleared first, so a second unbind throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDiscoveryHint = null;
    target.tb = null;
  }
}
