/*
 * Binds ActivityDeviceInfo's toolbar, text views, layouts and upgrade icon by id. The name view
 * and the upgrade icon get debouncing click listeners that call the activity's onClick, which
 * switches on the view id. unbind detaches those two listeners and drops the reference to the
 * activity, but it leaves the activity's view fields assigned.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceInfo_ViewBinding implements Unbinder {
  private ActivityDeviceInfo target;

  /**
   * Only the two clickable views are kept, so that unbind can remove their listeners; the other
   * views have no listener to detach.
   */
  private View viewName;

  private View viewImageUpgrade;

  @UiThread
  public ActivityDeviceInfo_ViewBinding(final ActivityDeviceInfo target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mSn = Utils.findRequiredViewAsType(source, R.id.sn, "field 'mSn'", TextView.class);
    // The name TextView is looked up untyped and then cast, so the same view becomes both the
    // field and the click target. The upgrade icon below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'onClick'");
    target.mName = Utils.castView(view, R.id.name, "field 'mName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mFw = Utils.findRequiredViewAsType(source, R.id.fw, "field 'mFw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageUpgrade, "field 'mImageUpgrade' and method 'onClick'");
    target.mImageUpgrade = Utils.castView(view, R.id.imageUpgrade, "field 'mImageUpgrade'", ImageView.class);
    viewImageUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIp = Utils.findRequiredViewAsType(source, R.id.ip, "field 'mIp'", TextView.class);
    target.mSsid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'mSsid'", TextView.class);
    target.mRssi = Utils.findRequiredViewAsType(source, R.id.rssi, "field 'mRssi'", TextView.class);
    target.mShared = Utils.findRequiredViewAsType(source, R.id.shared, "field 'mShared'", TextView.class);
    target.mLayoutOnline = Utils.findRequiredViewAsType(source, R.id.layoutOnline, "field 'mLayoutOnline'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second call fails with IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewImageUpgrade.setOnClickListener(null);
    viewImageUpgrade = null;
  }
}
