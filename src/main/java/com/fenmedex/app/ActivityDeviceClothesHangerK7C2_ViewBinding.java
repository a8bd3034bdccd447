/*
 * Connects the K7C2 clothes-hanger activity's fields to views from its layout and sends nine
 * button clicks to its handler methods. The constructor looks up every view in the given source
 * view, stores it in the activity, and attaches a click listener to each button. unbind reverses
 * this by clearing the activity's fields and detaching the listeners. The private view fields keep
 * the button views so that unbind can still reach them after the activity's own fields are nulled.
 * Construction must come before unbind, and both are marked for the UI thread.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

import pl.droidsonroids.gif.GifImageView;

public class ActivityDeviceClothesHangerK7C2_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is what makes a second unbind call
   * return early.
   */
  private ActivityDeviceClothesHangerK7C2 target;

  /**
   * Each button view below is held here as well as in the activity's field so that its listener
   * can be removed in unbind; both references point at the same view object.
   */
  private View buttonAirDryView;

  private View buttonHeightView;

  private View buttonDryView;

  private View buttonFireDryView;

  private View buttonSterilizeView;

  private View buttonLightView;

  private View buttonPowerView;

  private View buttonSyncSunView;

  private View buttonAnionView;

  /**
   * Fails at bind time through ButterKnife if an id is absent from source or the view has the
   * wrong type; the quoted description names the field or method in that error, so a layout edit
   * that drops or retypes a view shows up here.
   */
  @UiThread
  public ActivityDeviceClothesHangerK7C2_ViewBinding(ActivityDeviceClothesHangerK7C2 target,
      View source) {
    this.target = target;

    // Reused scratch variable: each button is first found as a plain View and then cast, so the
    // same object can be kept for the listener and for unbind.
    View view;
    target.mTextDianJi = Utils.findRequiredViewAsType(source, R.id.textDianJi, "field 'mTextDianJi'", TextView.class);
    target.mTextAirDryTimer = Utils.findRequiredViewAsType(source, R.id.textAirDryTimer, "field 'mTextAirDryTimer'", TextView.class);
    target.mTextFireDryTimer = Utils.findRequiredViewAsType(source, R.id.textFireDryTimer, "field 'mTextFireDryTimer'", TextView.class);
    target.mTextSterilizeTimer = Utils.findRequiredViewAsType(source, R.id.textSterilizeTimer, "field 'mTextSterilizeTimer'", TextView.class);
    target.mTextWorkStatus = Utils.findRequiredViewAsType(source, R.id.textWorkStatus, "field 'mTextWorkStatus'", TextView.class);
    target.mTextLightTimer = Utils.findRequiredViewAsType(source, R.id.textLightTimer, "field 'mTextLightTimer'", TextView.class);
    target.mTextPower = Utils.findRequiredViewAsType(source, R.id.textPower, "field 'mTextPower'", TextView.class);
    // Buttons take two steps: findRequiredView names both the field and the click method in its
    // error, and castView checks the Button type separately.
    view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onPowerClicked'");
    target.mButtonPower = Utils.castView(view, R.id.buttonPower, "field 'mButtonPower'", Button.class);
    buttonPowerView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs the handler once; doClick
    // forwards to the activity with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPowerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonHeight, "field 'mButtonHeight' and method 'onHeightClicked'");
    target.mButtonHeight = Utils.castView(view, R.id.buttonHeight, "field 'mButtonHeight'", Button.class);
    buttonHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAirDry, "field 'mButtonAirDry' and method 'onAirDryClicked'");
    target.mButtonAirDry = Utils.castView(view, R.id.buttonAirDry, "field 'mButtonAirDry'", Button.class);
    buttonAirDryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAirDryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFireDry, "field 'mButtonFireDry' and method 'onFireDryClicked'");
    target.mButtonFireDry = Utils.castView(view, R.id.buttonFireDry, "field 'mButtonFireDry'", Button.class);
    buttonFireDryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFireDryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSterilize, "field 'mButtonSterilize' and method 'onSterilizeClicked'");
    target.mButtonSterilize = Utils.castView(view, R.id.buttonSterilize, "field 'mButtonSterilize'", Button.class);
    buttonSterilizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSterilizeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLight, "field 'mButtonLight' and method 'onLightClicked'");
    target.mButtonLight = Utils.castView(view, R.id.buttonLight, "field 'mButtonLight'", Button.class);
    buttonLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLightClicked();
      }
    });
    // Lookups are independent of each other, so their order only decides which missing view is
    // reported first.
    target.mTextAnionTimer = Utils.findRequiredViewAsType(source, R.id.textAnionTimer, "field 'mTextAnionTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonDry, "field 'mButtonDry' and method 'onDryClicked'");
    target.mButtonDry = Utils.castView(view, R.id.buttonDry, "field 'mButtonDry'", Button.class);
    buttonDryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSyncSun, "field 'mButtonSyncSun' and method 'onSyncSunClicked'");
    target.mButtonSyncSun = Utils.castView(view, R.id.buttonSyncSun, "field 'mButtonSyncSun'", Button.class);
    buttonSyncSunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSyncSunClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAnion, "field 'mButtonAnion' and method 'onAnionClicked'");
    target.mButtonAnion = Utils.castView(view, R.id.buttonAnion, "field 'mButtonAnion'", Button.class);
    buttonAnionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnionClicked();
      }
    });
    // GIF and image views are bound as fields only and get no click listeners.
    target.mGifAirDry = Utils.findRequiredViewAsType(source, R.id.gifAirDry, "field 'mGifAirDry'", GifImageView.class);
    target.mGifFireDry = Utils.findRequiredViewAsType(source, R.id.gifFireDry, "field 'mGifFireDry'", GifImageView.class);
    target.mGifAnion = Utils.findRequiredViewAsType(source, R.id.gifAnion, "field 'mGifAnion'", GifImageView.class);
    target.mImageSterilize = Utils.findRequiredViewAsType(source, R.id.imageSterilize, "field 'mImageSterilize'", ImageView.class);
    target.mImageLight = Utils.findRequiredViewAsType(source, R.id.imageLight, "field 'mImageLight'", ImageView.class);
    target.mTextPrompt = Utils.findRequiredViewAsType(source, R.id.textPrompt, "field 'mTextPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind becomes a no-op here instead of calling setOnClickListener on the view
    // fields that the first call already nulled.
    if (target == null) {
      return;
    }
    target.mTextDianJi = null;
    target.mTextAirDryTimer = null;
    target.mTextFireDryTimer = null;
    target.mTextSterilizeTimer = null;
    target.mTextWorkStatus = null;
    target.mTextLightTimer = null;
    target.mTextPower = null;
    target.mButtonPower = null;
    target.mButtonHeight = null;
    target.mButtonAirDry = null;
    target.mButtonFireDry = null;
    target.mButtonSterilize = null;
    target.mButtonLight = null;
    target.mTextAnionTimer = null;
    target.mButtonDry = null;
    target.mButtonSyncSun = null;
    target.mButtonAnion = null;
    target.mGifAirDry = null;
    target.mGifFireDry = null;
    target.mGifAnion = null;
    target.mImageSterilize = null;
    target.mImageLight = null;
    target.mTextPrompt = null;
    // The anonymous listeners captured the constructor's target parameter, so the activity is
    // still reachable through them until they are detached below.
    target = null;

    // Detaching each listener removes the path from the long-lived views back to the activity
    // through the anonymous classes.
    buttonAirDryView.setOnClickListener(null);
    buttonAirDryView = null;
    buttonHeightView.setOnClickListener(null);
    buttonHeightView = null;
    buttonDryView.setOnClickListener(null);
    buttonDryView = null;
    buttonFireDryView.setOnClickListener(null);
    buttonFireDryView = null;
    buttonSterilizeView.setOnClickListener(null);
    buttonSterilizeView = null;
    buttonLightView.setOnClickListener(null);
    buttonLightView = null;
    buttonPowerView.setOnClickListener(null);
    buttonPowerView = null;
    buttonSyncSunView.setOnClickListener(null);
    buttonSyncSunView = null;
    buttonAnionView.setOnClickListener(null);
    buttonAnionView = null;
  }
}
