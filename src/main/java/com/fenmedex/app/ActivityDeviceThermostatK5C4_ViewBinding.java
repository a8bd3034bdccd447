/*
 * Connects ActivityDeviceThermostatK5C4 to its layout and routes button clicks to it. The
 * constructor finds each required view in source, casts it to the field's type and stores it on
 * the activity; the five buttons also get a listener that forwards to the activity's single
 * onClick method. unbind may be called only once: it nulls the activity fields and removes those
 * listeners.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.widget.ArcView;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatK5C4_ViewBinding implements Unbinder {
  private ActivityDeviceThermostatK5C4 target;

  /**
   * The five clickable views are kept here, apart from the activity's fields, so unbind can still
   * reach them to remove their listeners after those fields are nulled.
   */
  private View viewTemperatureUp;

  private View viewPower;

  private View viewTemperatureDown;

  private View viewMode;

  private View viewFan;

  @UiThread
  public ActivityDeviceThermostatK5C4_ViewBinding(final ActivityDeviceThermostatK5C4 target,
      View source) {
    this.target = target;

    // Reused for each button: it holds the raw lookup so the same object can be cast into the
    // field, remembered above and given a listener.
    View view;
    target.mTextTargetTemperature = Utils.findRequiredViewAsType(source, R.id.textViewTargetTemperature, "field 'mTextTargetTemperature'", TextView.class);
    target.mImageViewWarm = Utils.findRequiredViewAsType(source, R.id.imageViewWarm, "field 'mImageViewWarm'", ImageView.class);
    target.mArcViewWarm = Utils.findRequiredViewAsType(source, R.id.arcViewK5C4Warm, "field 'mArcViewWarm'", ArcView.class);
    target.mTextViewFanStatus = Utils.findRequiredViewAsType(source, R.id.textViewFanStatus, "field 'mTextViewFanStatus'", TextView.class);
    target.mTextMode = Utils.findRequiredViewAsType(source, R.id.textViewMode, "field 'mTextMode'", TextView.class);
    target.mTextActualTemperature = Utils.findRequiredViewAsType(source, R.id.textViewActualTemperature, "field 'mTextActualTemperature'", TextView.class);
    target.mImageViewclock = Utils.findRequiredViewAsType(source, R.id.imageViewK5C4Clock, "field 'mImageViewclock'", ImageView.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.layoutStatus, "field 'mLayoutStatus'", RelativeLayout.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mRelative'", RelativeLayout.class);
    // The message names both the field and onClick, so a missing id reports everything that
    // depends on it; castView then checks the type as a separate step.
    view = Utils.findRequiredView(source, R.id.buttonTemperatureUp, "field 'mButtonTemperatureUp' and method 'onClick'");
    target.mButtonTemperatureUp = Utils.castView(view, R.id.buttonTemperatureUp, "field 'mButtonTemperatureUp'", Button.class);
    viewTemperatureUp = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled clicking after
    // the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener, so the listener
        // keeps the activity reachable for as long as it stays attached to the view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onClick'");
    target.mButtonPower = Utils.castView(view, R.id.buttonPower, "field 'mButtonPower'", Button.class);
    viewPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTemperatureDown, "field 'mButtonTemperatureDown' and method 'onClick'");
    target.mButtonTemperatureDown = Utils.castView(view, R.id.buttonTemperatureDown, "field 'mButtonTemperatureDown'", Button.class);
    viewTemperatureDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onClick'");
    target.mButtonMode = Utils.castView(view, R.id.buttonMode, "field 'mButtonMode'", Button.class);
    viewMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onClick'");
    target.mButtonFan = Utils.castView(view, R.id.buttonFan, "field 'mButtonFan'", Button.class);
    viewFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textRSSI, "field 'mTextRSSI'", TextView.class);
    target.mImageRSSI = Utils.findRequiredViewAsType(source, R.id.imageRIIS, "field 'mImageRSSI'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDeviceThermostatK5C4 target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy, since this.target is already null at this point.
    target.mTextTargetTemperature = null;
    target.mImageViewWarm = null;
    target.mArcViewWarm = null;
    target.mTextViewFanStatus = null;
    target.mTextMode = null;
    target.mTextActualTemperature = null;
    target.mImageViewclock = null;
    target.mLayoutStatus = null;
    target.mRelative = null;
    target.mButtonTemperatureUp = null;
    target.mButtonPower = null;
    target.mButtonTemperatureDown = null;
    target.mButtonMode = null;
    target.mButtonFan = null;
    target.mTextRSSI = null;
    target.mImageRSSI = null;

    // Removing each listener drops the anonymous listener and the activity it captured, so the
    // views stop holding the activity; the stored view is then released too.
    viewTemperatureUp.setOnClickListener(null);
    viewTemperatureUp = null;
    viewPower.setOnClickListener(null);
    viewPower = null;
    viewTemperatureDown.setOnClickListener(null);
    viewTemperatureDown = null;
    viewMode.setOnClickListener(null);
    viewMode = null;
    viewFan.setOnClickListener(null);
    viewFan = null;
  }
}
