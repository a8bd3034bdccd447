/*
 * Connects the day-chart fragment's three buttons and its chart to views in the inflated layout.
 * The constructor looks up each button by id and stores it in the fragment's field. It keeps its
 * own reference to each button and attaches a click listener that forwards to the matching handler
 * on the fragment. The chart is only looked up and cast. unbind reverses this by nulling the
 * fragment's fields and detaching the listeners.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.xinfeng.R;

public class FragmentDeviceAirCleanerShowDay_ViewBinding implements Unbinder {

    private FragmentDeviceAirCleanerShowDay target;

    /**
     * Held here as well as in the fragment, so unbind can still detach the listeners after it has
     * nulled the fragment's fields.
     */
    private View buttonSelectDateView;
    private View buttonYesterdayView;
    private View buttonTodayView;

    @UiThread
    public FragmentDeviceAirCleanerShowDay_ViewBinding(final FragmentDeviceAirCleanerShowDay target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so a layout without this id fails
        // here with a message pointing at both.
        view = Utils.findRequiredView(source, R.id.buttonSelectDate, "field 'mButtonSelectDate' and method 'onSelectDateClick'");
        target.mButtonSelectDate = Utils.castView(view, R.id.buttonSelectDate, "field 'mButtonSelectDate'", Button.class);
        buttonSelectDateView = view;
        // The debouncing listener ignores further clicks that arrive before this one has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectDateClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonYesterday, "field 'mButtonYesterday' and method 'onYesterdayClick'");
        target.mButtonYesterday = Utils.castView(view, R.id.buttonYesterday, "field 'mButtonYesterday'", Button.class);
        buttonYesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onYesterdayClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonToday, "field 'mButtonToday' and method 'onTodayClick'");
        target.mButtonToday = Utils.castView(view, R.id.buttonToday, "field 'mButtonToday'", Button.class);
        buttonTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTodayClick();
            }
        });

        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        // target is null after the first call, so calling unbind again does nothing.
        if (target != null) {
            target.mButtonSelectDate = null;
            target.mButtonYesterday = null;
            target.mButtonToday = null;
            target.mChart = null;
            target = null;
            buttonSelectDateView.setOnClickListener(null);
            buttonYesterdayView.setOnClickListener(null);
            buttonTodayView.setOnClickListener(null);
        }
    }
}
