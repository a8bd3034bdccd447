/*
 * Stores the toolbar, list view and done button of the layout in the activity's fields, and makes
 * the done button call the activity's no-argument onClick through a debouncing listener that
 * ignores taps landing before clicks are re-enabled. Every lookup is required and throws if the id
 * is missing, and unbind only forgets the target.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatSmartConfig_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatSmartConfig target;

  private View viewButtonDone;

  @UiThread
  public ActivityDeviceThermostatSmartConfig_ViewBinding(
      final ActivityDeviceThermostatSmartConfig target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'mButtonDone' and method 'onClick'");
    target.mButtonDone = Utils.castView(view, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}
