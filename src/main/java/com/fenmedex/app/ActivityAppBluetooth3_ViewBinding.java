/*
 * Fills ActivityAppBluetooth3's buttonTab with the four tab buttons of the given root, in timer,
 * screen, color picker, settings order, which the activity's tab indices rely on. unbind clears
 * the list once and throws IllegalStateException if called again.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppBluetooth3_ViewBinding implements Unbinder {
  private ActivityAppBluetooth3 target;

  @UiThread
  public ActivityAppBluetooth3_ViewBinding(ActivityAppBluetooth3 target, View source) {
    this.target = target;

    // All four views are required; a missing one stops binding before the list is assigned.
    target.buttonTab = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.buttonTabTimer, "field 'buttonTab'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.buttonTabScreen, "field 'buttonTab'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.buttonTabColorPacker, "field 'buttonTab'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.buttonTabSet, "field 'buttonTab'", ImageButton.class));
  }

  @Override
  public void unbind() {
    ActivityAppBluetooth3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonTab = null;
  }
}
