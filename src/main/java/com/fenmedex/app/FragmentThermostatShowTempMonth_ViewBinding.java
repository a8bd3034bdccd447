/*
 * Connects the month fragment's views to its fields and forwards button clicks to its handler
 * methods. The constructor looks up each view in the inflated layout and stores it on the target
 * fragment. It keeps the three clickable views in its own fields so that unbind can later detach
 * their listeners. unbind reverses the constructor and may run only once per binding.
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

public class FragmentThermostatShowTempMonth_ViewBinding implements Unbinder {

  private FragmentThermostatShowTempMonth target;

  private View selectDateView;

  private View previousView;

  private View currentView;

  @UiThread
  public FragmentThermostatShowTempMonth_ViewBinding(final FragmentThermostatShowTempMonth target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the text names the field
    // and method so that error says which binding broke. The view is then cast to Button and also
    // kept in selectDateView for unbind.
    view = Utils.findRequiredView(source, R.id.buttonSelectDate, "field 'mButtonSelectDate' and method 'onSelectDateClick'");
    target.mButtonSelectDate = Utils.castView(view, R.id.buttonSelectDate, "field 'mButtonSelectDate'", Button.class);
    selectDateView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then calls the fragment's handler with no arguments.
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

    // The chart and month label need no click handling, so each is found and cast in one call.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mTextShowMonth = Utils.findRequiredViewAsType(source, R.id.textShowMonth, "field 'mTextShowMonth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentThermostatShowTempMonth target = this.target;
    // The target reference is cleared first, so a second call hits this check and throws rather
    // than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonSelectDate = null;
    target.mButtonPrevious = null;
    target.mButtonCurrent = null;
    target.mChart = null;
    target.mTextShowMonth = null;

    // Listeners are removed from the kept views so they no longer call into the fragment after
    // unbinding.
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    currentView.setOnClickListener(null);
    currentView = null;
  }
}
