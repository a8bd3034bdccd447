/*
 * Connects ActivityDeviceThermostatK5C4FactoryConfig to its layout: the constructor finds the
 * toolbar and list view inside source and writes them into the activity's tb and mListView,
 * failing if either id is absent or of another type. unbind clears those fields and the stored
 * target.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatK5C4FactoryConfig_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatK5C4FactoryConfig target;

  @UiThread
  public ActivityDeviceThermostatK5C4FactoryConfig_ViewBinding(
      ActivityDeviceThermostatK5C4FactoryConfig target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDeviceThermostatK5C4FactoryConfig target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mListView = null;
  }
}
