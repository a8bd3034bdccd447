/*
 * Connects ActivityAppParameterSeting to its layout: the constructor looks up each required view
 * in source by id, stores the ones the activity uses as fields, and attaches click listeners that
 * forward to the matching row and confirm handlers. Each clickable view is also kept in a private
 * field, so unbind can detach its listener after clearing the activity's fields. unbind works once
 * per instance; it nulls target, so a second call throws.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppParameterSeting_ViewBinding implements Unbinder {
  private ActivityAppParameterSeting target;

  /**
   * Held so that unbind can remove this view's click listener later.
   */
  private View viewCorrectionTemp;

  private View viewTempAlw;

  private View viewScreenLight;

  private View viewScreenRestLight;

  private View viewSleepTime;

  private View viewComplete;

  @UiThread
  public ActivityAppParameterSeting_ViewBinding(ActivityAppParameterSeting target, View source) {
    this.target = target;

    View view;
    // layoutCorrectionTemp is both a field and a click target, so one lookup supplies both.
    view = Utils.findRequiredView(source, R.id.layoutCorrectionTemp, "field 'mLayoutCorrectionTemp' and method 'onCorrectionTempClicked'");
    target.mLayoutCorrectionTemp = Utils.castView(view, R.id.layoutCorrectionTemp, "field 'mLayoutCorrectionTemp'", RelativeLayout.class);
    viewCorrectionTemp = view;
    // DebouncingOnClickListener forwards through doClick and filters rapid repeat clicks before
    // they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCorrectionTempClicked();
      }
    });
    target.mTextTempCorrection = Utils.findRequiredViewAsType(source, R.id.textTempCorrection, "field 'mTextTempCorrection'", TextView.class);
    target.mTextTempAlw = Utils.findRequiredViewAsType(source, R.id.textTempAlw, "field 'mTextTempAlw'", TextView.class);
    target.mTextScreenLight = Utils.findRequiredViewAsType(source, R.id.textScreenLight, "field 'mTextScreenLight'", TextView.class);
    target.mTextScreenRestLight = Utils.findRequiredViewAsType(source, R.id.textScreenRestLight, "field 'mTextScreenRestLight'", TextView.class);
    target.mTextSleepTimer = Utils.findRequiredViewAsType(source, R.id.textSleepTimer, "field 'mTextSleepTimer'", TextView.class);
    // The remaining rows only need click handling, so their views are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.layoutTempAlw, "method 'onTempAlwClicked'");
    viewTempAlw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTempAlwClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutScreenLight, "method 'onScreenLightClicked'");
    viewScreenLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenLightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutScreenRestLight, "method 'onScreenRestLightClicked'");
    viewScreenRestLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenRestLightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSleepTime, "method 'onSleepTimeClicked'");
    viewSleepTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSleepTimeClicked();
      }
    });
    // Looked up in source, the activity's view, so this binds the activity's imageComplete and not
    // the popup's.
    view = Utils.findRequiredView(source, R.id.imageComplete, "method 'onCompleteClicked'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppParameterSeting target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCorrectionTemp = null;
    target.mTextTempCorrection = null;
    target.mTextTempAlw = null;
    target.mTextScreenLight = null;
    target.mTextScreenRestLight = null;
    target.mTextSleepTimer = null;

    // Detaching the listeners stops the views from forwarding clicks to an activity whose fields
    // are now null.
    viewCorrectionTemp.setOnClickListener(null);
    viewCorrectionTemp = null;
    viewTempAlw.setOnClickListener(null);
    viewTempAlw = null;
    viewScreenLight.setOnClickListener(null);
    viewScreenLight = null;
    viewScreenRestLight.setOnClickListener(null);
    viewScreenRestLight = null;
    viewSleepTime.setOnClickListener(null);
    viewSleepTime = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
