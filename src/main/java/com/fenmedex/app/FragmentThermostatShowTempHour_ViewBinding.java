/*
 * Connects the hour chart fragment's mChart field to the view with id chart, failing fast if that
 * view is missing or isn't a LineChart, and clears it on unbind.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.xinfeng.R;

public class FragmentThermostatShowTempHour_ViewBinding implements Unbinder {
  private FragmentThermostatShowTempHour target;

  @UiThread
  public FragmentThermostatShowTempHour_ViewBinding(FragmentThermostatShowTempHour target,
      View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentThermostatShowTempHour target = this.target;
    // A second unbind throws because the target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
