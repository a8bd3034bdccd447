/*
 * Connects the holiday activity's toolbar and three number pickers to views in a source view by
 * id, and wires the Done button to the activity's onClick. Each required lookup fails with an
 * error naming its field or method if the view is missing. unbind clears the fields and removes
 * the button's listener, and it may run only once.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatHolidayConfig_ViewBinding implements Unbinder {

  private ActivityDeviceThermostatHolidayConfig target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewButtonDone;

  @UiThread
  public ActivityDeviceThermostatHolidayConfig_ViewBinding(
          final ActivityDeviceThermostatHolidayConfig target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mNumberPickerDay = Utils.findRequiredViewAsType(source, R.id.numberPickerDay, "field 'mNumberPickerDay'", NumberPicker.class);
    target.mNumberPickerHour = Utils.findRequiredViewAsType(source, R.id.numberPickerHour, "field 'mNumberPickerHour'", NumberPicker.class);
    target.mNumberPickerTemp = Utils.findRequiredViewAsType(source, R.id.numberPickerTemp, "field 'mNumberPickerTemp'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onClick'");
    viewButtonDone = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap finishes the screen just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDeviceThermostatHolidayConfig target = this.target;
    // A second unbind has no target left and fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tb = null;
    target.mNumberPickerDay = null;
    target.mNumberPickerHour = null;
    target.mNumberPickerTemp = null;

    // Detaching the listener stops a later click from calling into an activity whose bindings are
    // gone.
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
  }
}
