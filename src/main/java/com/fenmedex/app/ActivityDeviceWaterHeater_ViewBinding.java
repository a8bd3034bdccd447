/*
 * Connects ActivityDeviceWaterHeater to its layout. The tank layout, four error TextViews, the
 * temperature, level and on/off time texts, the water message layout and the RSSI views are looked
 * up by id. The close, temperature up, temperature down, timer and level keys each get a
 * debouncing listener that forwards to the activity's onClick. It also resolves the tank colour
 * from the source view's context. Every lookup throws if the id is missing or the view has another
 * type; unbind clears everything once and ignores later calls.
 */
package com.fenmedex.app;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * Binds the water heater screen's views and tank colour, and routes its five keys to onClick(View).
 */
public class ActivityDeviceWaterHeater_ViewBinding implements Unbinder {
  private ActivityDeviceWaterHeater target;

  /**
   * Kept only so unbind can remove each key's click listener.
   */
  private View view_key_close;
  private View view_key_temp_up;
  private View view_key_temp_down;
  private View view_key_level;
  private View view_key_timer;

  @UiThread
  public ActivityDeviceWaterHeater_ViewBinding(final ActivityDeviceWaterHeater target, View source) {
    this.target = target;

    // Reused for each key: found as a plain View, cast into the target's field, stored, then given
    // its listener.
    View view;
    target.relativeLayoutTank = Utils.findRequiredViewAsType(source, R.id.relativeLayoutTank, "field 'relativeLayoutTank'", RelativeLayout.class);
    target.imageViewError3 = Utils.findRequiredViewAsType(source, R.id.imageViewError3, "field 'imageViewError3'", TextView.class);
    target.imageViewError4 = Utils.findRequiredViewAsType(source, R.id.imageViewError4, "field 'imageViewError4'", TextView.class);
    target.textViewCurrentTemperature = Utils.findRequiredViewAsType(source, R.id.textViewCurrentTemperature, "field 'textViewCurrentTemperature'", TextView.class);
    // The description string names the field and the handler, so a missing-view error says what
    // the layout lacks.
    view = Utils.findRequiredView(source, R.id.key_temp_up, "field 'keyTempUp' and method 'onClick'");
    target.keyTempUp = Utils.castView(view, R.id.key_temp_up, "field 'keyTempUp'", Button.class);
    view_key_temp_up = view;
    // Each key gets its own DebouncingOnClickListener, which drops a repeat click arriving before
    // its reset, so one quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_temp_down, "field 'keyTempDown' and method 'onClick'");
    target.keyTempDown = Utils.castView(view, R.id.key_temp_down, "field 'keyTempDown'", Button.class);
    view_key_temp_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are fetched directly as their types, without keeping a separate View.
    target.textViewSettedTemperature = Utils.findRequiredViewAsType(source, R.id.textViewSettedTemperature, "field 'textViewSettedTemperature'", TextView.class);
    target.textViewLevel = Utils.findRequiredViewAsType(source, R.id.textViewLevel, "field 'textViewLevel'", TextView.class);
    target.textViewOnTime = Utils.findRequiredViewAsType(source, R.id.textViewOnTime, "field 'textViewOnTime'", TextView.class);
    target.textViewOffTime = Utils.findRequiredViewAsType(source, R.id.textViewOffTime, "field 'textViewOffTime'", TextView.class);
    target.linearLayoutWaterMessage = Utils.findRequiredViewAsType(source, R.id.linearLayoutWaterMessage, "field 'linearLayoutWaterMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.key_timer, "field 'keyTimer' and method 'onClick'");
    target.keyTimer = Utils.castView(view, R.id.key_timer, "field 'keyTimer'", Button.class);
    view_key_timer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_level, "field 'keyLevel' and method 'onClick'");
    target.keyLevel = Utils.castView(view, R.id.key_level, "field 'keyLevel'", Button.class);
    view_key_level = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_close, "field 'keyClose' and method 'onClick'");
    target.keyClose = Utils.castView(view, R.id.key_close, "field 'keyClose'", Button.class);
    view_key_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageViewError1 = Utils.findRequiredViewAsType(source, R.id.imageViewError1, "field 'imageViewError1'", TextView.class);
    target.imageViewError2 = Utils.findRequiredViewAsType(source, R.id.imageViewError2, "field 'imageViewError2'", TextView.class);
    target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.mTextRSSI, "field 'mTextRSSI'", TextView.class);
    target.mImageRSSI = Utils.findRequiredViewAsType(source, R.id.mImageRSSI, "field 'mImageRSSI'", ImageView.class);

    // The colour comes from the source view's context, so it is resolved against that context's
    // resources and theme. It is an int copied into the activity and is not cleared on unbind.
    Context context = source.getContext();
    target.tankColor = ContextCompat.getColor(context, R.color.colorWater);
  }

  @Override
  public void unbind() {
    // A second unbind returns without effect, because target is nulled below.
    if (target == null) {
      return;
    }
    // The target's fields must be cleared before target becomes null, or each line would throw
    // NullPointerException.
    target.relativeLayoutTank = null;
    target.imageViewError3 = null;
    target.imageViewError4 = null;
    target.textViewCurrentTemperature = null;
    target.keyTempUp = null;
    target.keyTempDown = null;
    target.textViewSettedTemperature = null;
    target.textViewLevel = null;
    target.textViewOnTime = null;
    target.textViewOffTime = null;
    target.linearLayoutWaterMessage = null;
    target.keyTimer = null;
    target.keyLevel = null;
    target.keyClose = null;
    target.imageViewError1 = null;
    target.imageViewError2 = null;
    target.mTextRSSI = null;
    target.mImageRSSI = null;
    // Nulls this binding's field, which is what the early return above checks.
    target = null;

    // Listener removal uses the held views, which stay valid after the target's fields are
    // cleared.
    view_key_close.setOnClickListener(null);
    view_key_close = null;
    view_key_temp_up.setOnClickListener(null);
    view_key_temp_up = null;
    view_key_temp_down.setOnClickListener(null);
    view_key_temp_down = null;
    view_key_level.setOnClickListener(null);
    view_key_level = null;
    view_key_timer.setOnClickListener(null);
    view_key_timer = null;
  }
}
