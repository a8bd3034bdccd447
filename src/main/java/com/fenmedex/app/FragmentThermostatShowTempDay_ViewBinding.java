/*
 * Ties a FragmentThermostatShowTempDay to its layout's views through the ButterKnife library. The
 * constructor finds the select-date, yesterday and today buttons, the chart and the day text by
 * id, and writes them into the fragment's fields. Each button's clicks go to the fragment method
 * of the same purpose. unbind clears those fields and listeners, so the views stop referring to
 * the fragment.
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

public class FragmentThermostatShowTempDay_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private FragmentThermostatShowTempDay target;

    /**
     * A copy of each button view is kept here, so its listener can be removed after the fragment's
     * own field has been set to null.
     */
    private View viewButtonSelectDate;

    private View viewButtonYesterday;

    private View viewButtonToday;

    @UiThread
    public FragmentThermostatShowTempDay_ViewBinding(final FragmentThermostatShowTempDay target, View source) {
        this.target = target;

        View view;
        // A layout without this id makes binding fail right here with the description string,
        // rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.buttonSelectDate, "field 'mButtonSelectDate' and method 'onSelectDateClick'");
        target.mButtonSelectDate = Utils.castView(view, R.id.buttonSelectDate, "field 'mButtonSelectDate'", Button.class);
        viewButtonSelectDate = view;
        // The debouncing listener drops clicks that follow too quickly, so a fast double tap
        // starts onSelectDateClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonYesterday, "field 'mButtonYesterday' and method 'onYesterdayClick'");
        target.mButtonYesterday = Utils.castView(view, R.id.buttonYesterday, "field 'mButtonYesterday'", Button.class);
        viewButtonYesterday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYesterdayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonToday, "field 'mButtonToday' and method 'onTodayClick'");
        target.mButtonToday = Utils.castView(view, R.id.buttonToday, "field 'mButtonToday'", Button.class);
        viewButtonToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTodayClick();
            }
        });
        // The chart and the day text are only looked up and cast; they take no clicks, so nothing
        // is saved for them.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.mTextShowDay = Utils.findRequiredViewAsType(source, R.id.textShowDay, "field 'mTextShowDay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentThermostatShowTempDay target = this.target;
        // A second call finds the target already null and throws, so bindings cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonSelectDate = null;
        target.mButtonYesterday = null;
        target.mButtonToday = null;
        target.mChart = null;
        target.mTextShowDay = null;

        // Clearing the listeners frees the anonymous classes that hold the fragment, so a click
        // after unbind cannot reach it.
        viewButtonSelectDate.setOnClickListener(null);
        viewButtonSelectDate = null;
        viewButtonYesterday.setOnClickListener(null);
        viewButtonYesterday = null;
        viewButtonToday.setOnClickListener(null);
        viewButtonToday = null;
    }
}
