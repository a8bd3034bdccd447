/*
 * Binds the toolbar, the time list, the complete button and the seven day check boxes of the
 * time-setting screen into its activity's fields in one constructor pass, with the complete button
 * forwarding taps to the activity's onClick. Required lookups throw if an id is absent, so the
 * layout must contain every id named here, and unbind clears only the target reference.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatSmartConfig3SetTime_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatSmartConfig3SetTime target;

  private View viewImageButtonComplete;

  @UiThread
  public ActivityDeviceThermostatSmartConfig3SetTime_ViewBinding(
      final ActivityDeviceThermostatSmartConfig3SetTime target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mListViewTime = Utils.findRequiredViewAsType(source, R.id.listViewTime, "field 'mListViewTime'", ListView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonComplete, "method 'onClick'");
    viewImageButtonComplete = view;
    // ButterKnife's debouncing listener drops taps that come before the main thread re-enables
    // clicks, so a quick burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Index 0 holds the Sunday box and index 6 the Saturday box.
    target.checkBoxes = Utils.arrayOf(new CheckBox[] {
        Utils.findRequiredViewAsType(source, R.id.checkBoxSunday, "field 'checkBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkBoxMonday, "field 'checkBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkBoxTuesday, "field 'checkBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkBoxWednesday, "field 'checkBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkBoxThursday, "field 'checkBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkBoxFriday, "field 'checkBoxes'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.checkBoxSaturday, "field 'checkBoxes'", CheckBox.class)});
  }

  @Override
  public void unbind() {
    target = null;
  }
}
