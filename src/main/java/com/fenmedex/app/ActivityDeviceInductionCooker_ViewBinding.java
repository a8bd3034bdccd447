/*
 * Connects ActivityDeviceInductionCooker to its layout. The constructor looks up four text views
 * and three buttons by id and assigns them to the activity's fields. It also gives each button a
 * debouncing click listener that forwards to the activity's single onClick, which switches on the
 * view id. unbind reverses this by clearing the fields and removing the listeners.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceInductionCooker_ViewBinding implements Unbinder {
  private ActivityDeviceInductionCooker target;

  /**
   * The three button views are kept here so that unbind can still reach them after the activity's
   * fields have been set to null.
   */
  private View viewButtonFireLevel;

  private View viewButtonTimer;

  private View viewKeyClose;

  @UiThread
  public ActivityDeviceInductionCooker_ViewBinding(final ActivityDeviceInductionCooker target,
      View source) {
    this.target = target;

    View view;
    // Each lookup carries a description naming the field, which appears in the failure message if
    // the id is missing or has the wrong type.
    target.mTextViewDevName = Utils.findRequiredViewAsType(source, R.id.textViewDevName, "field 'mTextViewDevName'", TextView.class);
    target.mTextViewUsedTime = Utils.findRequiredViewAsType(source, R.id.textViewUsedTime, "field 'mTextViewUsedTime'", TextView.class);
    target.mTextViewPower = Utils.findRequiredViewAsType(source, R.id.textViewPower, "field 'mTextViewPower'", TextView.class);
    target.mTextViewTimer = Utils.findRequiredViewAsType(source, R.id.textViewTimer, "field 'mTextViewTimer'", TextView.class);
    // Buttons are looked up untyped and then cast, so that the same view serves both as the field
    // value and as the listener owner.
    view = Utils.findRequiredView(source, R.id.buttonFireLevel, "field 'mButtonFireLevel' and method 'onClick'");
    target.mButtonFireLevel = Utils.castView(view, R.id.buttonFireLevel, "field 'mButtonFireLevel'", Button.class);
    viewButtonFireLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTimer, "field 'mButtonTimer' and method 'onClick'");
    target.mButtonTimer = Utils.castView(view, R.id.buttonTimer, "field 'mButtonTimer'", Button.class);
    viewButtonTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyClose, "field 'mKeyClose' and method 'onClick'");
    target.mKeyClose = Utils.castView(view, R.id.keyClose, "field 'mKeyClose'", Button.class);
    viewKeyClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target makes a repeated unbind return quietly; ActivityDeviceInfo_ViewBinding throws
    // in the same case.
    if (target == null) {
      return;
    }
    target.mTextViewDevName = null;
    target.mTextViewUsedTime = null;
    target.mTextViewPower = null;
    target.mTextViewTimer = null;
    target.mButtonFireLevel = null;
    target.mButtonTimer = null;
    target.mKeyClose = null;
    target = null;

    // The saved view references are used here because the activity fields were already cleared
    // above.
    viewButtonFireLevel.setOnClickListener(null);
    viewButtonFireLevel = null;
    viewButtonTimer.setOnClickListener(null);
    viewButtonTimer = null;
    viewKeyClose.setOnClickListener(null);
    viewKeyClose = null;
  }
}
