/*
 * Wires ActivityDeviceCommonTimer's annotated fields to layout views and sends clicks on the Done
 * button and on both timer rows to its single onClick method, which tells them apart by view id.
 * Three private view fields keep the clickable views so that unbind can detach their listeners.
 * unbind also nulls every bound field and may run only once.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceCommonTimer_ViewBinding implements Unbinder {
  private ActivityDeviceCommonTimer target;

  private View buttonDoneView;

  /**
   * The two timer rows have no field in the activity, so these fields are the binding's only
   * handle for removing their listeners.
   */
  private View timerPowerOffView;

  private View timerPowerOnView;

  @UiThread
  public ActivityDeviceCommonTimer_ViewBinding(ActivityDeviceCommonTimer target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mTextViewPowerOnTime = Utils.findRequiredViewAsType(source, R.id.textViewPowerOnTime, "field 'mTextViewPowerOnTime'", TextView.class);
    target.mTextViewPowerOnDay = Utils.findRequiredViewAsType(source, R.id.textViewPowerOnDay, "field 'mTextViewPowerOnDay'", TextView.class);
    target.mSwitchPowerOnTimer = Utils.findRequiredViewAsType(source, R.id.switchPowerOnTimer, "field 'mSwitchPowerOnTimer'", SwitchCompat.class);
    target.mTextViewPowerOffTime = Utils.findRequiredViewAsType(source, R.id.textViewPowerOffTime, "field 'mTextViewPowerOffTime'", TextView.class);
    target.mTextViewPowerOffDay = Utils.findRequiredViewAsType(source, R.id.textViewPowerOffDay, "field 'mTextViewPowerOffDay'", TextView.class);
    target.mSwitchPowerOffTimer = Utils.findRequiredViewAsType(source, R.id.switchPowerOffTimer, "field 'mSwitchPowerOffTimer'", SwitchCompat.class);
    // ButterKnife's error message uses this description when the id is missing or the view is not
    // a Button.
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'mButtonDone' and method 'onClick'");
    target.mButtonDone = Utils.castView(view, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself so onClick can switch on its id.
        target.onClick(v);
      }
    });
    // The rows are kept as plain Views because only their clicks are needed; a missing id still
    // throws at bind time.
    view = Utils.findRequiredView(source, R.id.viewTimerPowerOn, "method 'onClick'");
    timerPowerOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTimerPowerOff, "method 'onClick'");
    timerPowerOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDeviceCommonTimer target = this.target;
    // A second call throws instead of returning; the field is cleared through a local copy before
    // the activity's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mTextViewPowerOnTime = null;
    target.mTextViewPowerOnDay = null;
    target.mSwitchPowerOnTimer = null;
    target.mTextViewPowerOffTime = null;
    target.mTextViewPowerOffDay = null;
    target.mSwitchPowerOffTimer = null;
    target.mButtonDone = null;

    // Detaching each listener releases the activity reference captured by the anonymous listener
    // classes.
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    timerPowerOnView.setOnClickListener(null);
    timerPowerOnView = null;
    timerPowerOffView.setOnClickListener(null);
    timerPowerOffView = null;
  }
}
