/*
 * Binds ActivityDeviceWaterHeaterK4C4's views by id. The power, mode, lock and fast-heating
 * buttons each get their own debouncing listener, and all four forward to the activity's OnCilick.
 * The other seven views, including the MyDrawCircleK4C4 dial and the toolbar, are only looked up.
 * Every lookup throws if its id is missing or the view has another type. unbind clears the fields
 * and listeners and does nothing once done.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.util.MyDrawCircleK4C4;
import com.fenmedex.xinfeng.R;

/**
 * Binds the K4C4 water heater screen's views and routes its four keys to OnCilick(View).
 */
public class ActivityDeviceWaterHeaterK4C4_ViewBinding implements Unbinder {
  private ActivityDeviceWaterHeaterK4C4 target;

  /**
   * These four references let unbind remove the click listeners after the target's own fields are
   * cleared.
   */
  private View view_buttonPower;
  private View view_buttonMode;
  private View view_buttonLock;
  private View view_buttonFastHeating;

  @UiThread
  public ActivityDeviceWaterHeaterK4C4_ViewBinding(final ActivityDeviceWaterHeaterK4C4 target, View source) {
    this.target = target;

    View view;
    // The same local view is reused for each key: it is found as a View, cast into the field,
    // remembered, then given its listener.
    view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mbuttonPower' and method 'OnCilick'");
    target.mbuttonPower = Utils.castView(view, R.id.buttonPower, "field 'mbuttonPower'", Button.class);
    view_buttonPower = view;
    // Debouncing drops a repeat click that arrives before the listener's reset, so a quick double
    // tap calls OnCilick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCilick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonMode, "field 'mbuttonMode' and method 'OnCilick'");
    target.mbuttonMode = Utils.castView(view, R.id.buttonMode, "field 'mbuttonMode'", Button.class);
    view_buttonMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCilick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLock, "field 'mbuttonLock' and method 'OnCilick'");
    target.mbuttonLock = Utils.castView(view, R.id.buttonLock, "field 'mbuttonLock'", Button.class);
    view_buttonLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCilick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFastHeating, "field 'mbuttonFastHeating' and method 'OnCilick'");
    target.mbuttonFastHeating = Utils.castView(view, R.id.buttonFastHeating, "field 'mbuttonFastHeating'", Button.class);
    view_buttonFastHeating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCilick(p0);
      }
    });
    // The views below have no click handling, so they are fetched directly as their types.
    target.mbuttonEnergyCon = Utils.findRequiredViewAsType(source, R.id.buttonEnergyCon, "field 'mbuttonEnergyCon'", TextView.class);
    target.mbuttonEconomics = Utils.findRequiredViewAsType(source, R.id.buttonEconomics, "field 'mbuttonEconomics'", TextView.class);
    target.mbuttonComfortable = Utils.findRequiredViewAsType(source, R.id.buttonComfortable, "field 'mbuttonComfortable'", TextView.class);
    target.tempTextView = Utils.findRequiredViewAsType(source, R.id.tempTextView, "field 'tempTextView'", TextView.class);
    target.drawCircleK4C4 = Utils.findRequiredViewAsType(source, R.id.drawCircleK4C4, "field 'drawCircleK4C4'", MyDrawCircleK4C4.class);
    target.mimageviewAnimation = Utils.findRequiredViewAsType(source, R.id.imageviewAnimation, "field 'mimageviewAnimation'", ImageView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Returns quietly on a repeat call, because target is nulled below.
    if (target == null) {
      return;
    }
    // Fields are cleared before target is set to null; in the other order each of these lines
    // would throw NullPointerException.
    target.mbuttonPower = null;
    target.mbuttonMode = null;
    target.mbuttonLock = null;
    target.mbuttonFastHeating = null;
    target.mbuttonEnergyCon = null;
    target.mbuttonEconomics = null;
    target.mbuttonComfortable = null;
    target.tempTextView = null;
    target.drawCircleK4C4 = null;
    target.mimageviewAnimation = null;
    target.tb = null;
    // This assigns the field itself, which is what makes a second unbind return early.
    target = null;

    // The held views are still set here, so their listeners can be removed after the target is
    // gone.
    view_buttonPower.setOnClickListener(null);
    view_buttonPower = null;
    view_buttonMode.setOnClickListener(null);
    view_buttonMode = null;
    view_buttonLock.setOnClickListener(null);
    view_buttonLock = null;
    view_buttonFastHeating.setOnClickListener(null);
    view_buttonFastHeating = null;
  }
}
