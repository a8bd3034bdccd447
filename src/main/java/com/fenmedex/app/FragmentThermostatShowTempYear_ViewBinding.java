/*
 * Connects the year fragment's views to its fields and forwards button clicks to its handler
 * methods. The constructor finds each view by id, stores it on the target fragment and keeps the
 * three clickable views for unbind. unbind clears the fields, detaches those listeners and may run
 * only once.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.xinfeng.R;

public class FragmentThermostatShowTempYear_ViewBinding implements Unbinder {

  private FragmentThermostatShowTempYear target;

  private View selectDateView;

  private View previousView;

  private View currentView;

  @UiThread
  public FragmentThermostatShowTempYear_ViewBinding(final FragmentThermostatShowTempYear target, View source) {
    this.target = target;

    View view;
    // Lookup fails when the id is missing from the layout; the text names both the field and the
    // handler method in that error. The found view is cast to Button and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.buttonSelectDate, "field 'mButtonSelectDate' and method 'onSelectDateClick'");
    target.mButtonSelectDate = Utils.castView(view, R.id.buttonSelectDate, "field 'mButtonSelectDate'", Button.class);
    selectDateView = view;
    // Clicks are debounced, so a repeat arriving before the first is handled is dropped; the
    // handler is called with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.buttonPrevious, "field 'mButtonPrevious' and method 'onPreviousClick'");
    target.mButtonPrevious = Utils.castView(view, R.id.buttonPrevious, "field 'mButtonPrevious'", Button.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.buttonCurrent, "field 'mButtonCurrent' and method 'onCurrentClick'");
    target.mButtonCurrent = Utils.castView(view, R.id.buttonCurrent, "field 'mButtonCurrent'", Button.class);
    currentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentClick();
      }
    });

    // The chart and year label have no click handlers and are found and cast in one step.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mTextShowYear = Utils.findRequiredViewAsType(source, R.id.textShowYear, "field 'mTextShowYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentThermostatShowTempYear target = this.target;
    // Clearing target first makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonSelectDate = null;
    target.mButtonPrevious = null;
    target.mButtonCurrent = null;
    target.mChart = null;
    target.mTextShowYear = null;

    // Detaching the listeners stops the kept views from calling into the fragment after unbinding.
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    currentView.setOnClickListener(null);
    currentView = null;
  }
}
