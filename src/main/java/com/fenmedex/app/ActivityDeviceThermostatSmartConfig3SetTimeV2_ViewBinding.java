/*
 * Wires the time-setting screen's views into its activity: the constructor looks up each required
 * view in the inflated layout, stores it in the activity's fields, and attaches click listeners
 * that call back into the activity. The two text views and the complete button route taps to their
 * handler methods, and the seven day check boxes are gathered into one array. The constructor is
 * annotated to run on the UI thread once the layout exists, and unbind afterwards only drops this
 * object's reference to the activity.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatSmartConfig3SetTimeV2_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatSmartConfig3SetTimeV2 target;

  private View viewTextAddTemp;

  private View viewTextAddAction;

  private View viewImageButtonComplete;

  @UiThread
  public ActivityDeviceThermostatSmartConfig3SetTimeV2_ViewBinding(
      final ActivityDeviceThermostatSmartConfig3SetTimeV2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup makes ButterKnife throw an exception if the id is missing from the
    // layout, and the quoted text names the field in that exception's message.
    target.mListViewTime = Utils.findRequiredViewAsType(source, R.id.listViewTime, "field 'mListViewTime'", ListView.class);
    view = Utils.findRequiredView(source, R.id.textAddTemp, "field 'mTextAddTemp' and method 'onTextAddTempClicked'");
    target.mTextAddTemp = Utils.castView(view, R.id.textAddTemp, "field 'mTextAddTemp'", TextView.class);
    viewTextAddTemp = view;
    // The debouncing listener drops taps that arrive before the main thread has re-enabled clicks,
    // so one burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextAddTempClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textAddAction, "field 'mTextAddAction' and method 'onTextAddActionClicked'");
    target.mTextAddAction = Utils.castView(view, R.id.textAddAction, "field 'mTextAddAction'", TextView.class);
    viewTextAddAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextAddActionClicked();
      }
    });
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'mTextViewName'", TextView.class);
    // The complete button is wired only for clicks, with no field, and the clicked view is passed
    // through to onClick.
    view = Utils.findRequiredView(source, R.id.imageButtonComplete, "method 'onClick'");
    viewImageButtonComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Array order is fixed: index 0 holds the Sunday box and index 6 the Saturday box, so any code
    // indexing checkBoxes relies on this order.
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
