/*
 * Binds ActivityAppBluetoothConfig's toolbar, start button and device list to views in the given
 * root. Clicks on the start button go through a debounced listener to the activity's onClick,
 * which toggles scanning. unbind clears the fields and the listener once; a second call throws
 * IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppBluetoothConfig_ViewBinding implements Unbinder {
  private ActivityAppBluetoothConfig target;

  private View startConfigView;

  @UiThread
  public ActivityAppBluetoothConfig_ViewBinding(ActivityAppBluetoothConfig target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    // startConfig is looked up once and serves both as the mStartConfig field and as the click
    // source, so the view must cast to Button.
    view = Utils.findRequiredView(source, R.id.startConfig, "field 'mStartConfig' and method 'onClick'");
    target.mStartConfig = Utils.castView(view, R.id.startConfig, "field 'mStartConfig'", Button.class);
    startConfigView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mListDevice = Utils.findRequiredViewAsType(source, R.id.listDevice, "field 'mListDevice'", ListView.class);
  }

  @Override
  public void unbind() {
    ActivityAppBluetoothConfig target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mStartConfig = null;
    target.mListDevice = null;

    // The saved view is used because target.mStartConfig has already been cleared above.
    startConfigView.setOnClickListener(null);
    startConfigView = null;
  }
}
