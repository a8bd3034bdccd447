/*
 * Looks up the toolbar and the list view in the inflated layout and stores them in the activity's
 * fields; if either id is missing the lookup throws, and unbind just clears the target reference.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatSmartConfig3_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatSmartConfig3 target;

  @UiThread
  public ActivityDeviceThermostatSmartConfig3_ViewBinding(
      ActivityDeviceThermostatSmartConfig3 target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
