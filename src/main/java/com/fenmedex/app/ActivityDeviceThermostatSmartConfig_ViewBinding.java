package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.fenmedex.xinfeng.R;

/**
 * Binds the toolbar, the list and the done button for this screen.
 */
public class ActivityDeviceThermostatSmartConfig_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatSmartConfig target;

  private View viewButtonDone;

  @UiThread
  public ActivityDeviceThermostatSmartConfig_ViewBinding(
      final ActivityDeviceThermostatSmartConfig target, View source) {
    this.target = target;

    View view;
    target.tb = c.a(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mListView = c.a(source, R.id.listView, "field 'mListView'", ListView.class);
    // One view serves as both the mButtonDone field and the click source. Its handler takes no
    // arguments.
    view = c.a(source, R.id.buttonDone, "field 'mButtonDone' and method 'onClick'");
    target.mButtonDone = c.b(view, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    viewButtonDone = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onClick();
      }
    });
  }
}
