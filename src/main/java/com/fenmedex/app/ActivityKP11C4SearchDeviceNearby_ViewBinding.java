/*
 * Assigns the four view fields of ActivityKP11C4SearchDeviceNearby from the inflated layout and
 * routes taps on scan_device to onScanClicked. unbind undoes this. The constructor throws if a
 * required view is missing or has the wrong type. unbind can run once, because it clears target
 * and a second call throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityKP11C4SearchDeviceNearby_ViewBinding implements Unbinder {
  private ActivityKP11C4SearchDeviceNearby target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View scanDeviceView;

  /**
   * @param target Target class for view binding.
   */
  @UiThread
  public ActivityKP11C4SearchDeviceNearby_ViewBinding(final ActivityKP11C4SearchDeviceNearby target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.deviceFindList = Utils.findRequiredViewAsType(source, R.id.deviceFindList, "field 'deviceFindList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scan_device, "field 'scanDevice' and method 'onScanClicked'");
    target.scanDevice = Utils.castView(view, R.id.scan_device, "field 'scanDevice'", LinearLayout.class);
    scanDeviceView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before it calls onScanClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanClicked();
      }
    });
    target.scanDeviceImageView = Utils.findRequiredViewAsType(source, R.id.scanDeviceImageView, "field 'scanDeviceImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityKP11C4SearchDeviceNearby target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.deviceFindList = null;
    target.scanDevice = null;
    target.scanDeviceImageView = null;

    // Removing the listener drops its reference to the activity.
    scanDeviceView.setOnClickListener(null);
    scanDeviceView = null;
  }
}
