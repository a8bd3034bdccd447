/*
 * Connects a FragmentThermostatDataShowYear to the views of its inflated layout through the
 * ButterKnife library. The constructor finds three buttons, a line chart and a text view by id and
 * stores them in the fragment's fields. It also sends each button's clicks to a matching fragment
 * method. unbind reverses this, so the views stop calling into the fragment.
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

public class FragmentThermostatDataShowYear_ViewBinding implements Unbinder {
    /**
     * Set to null once unbind has run; that null is what makes a second unbind call throw.
     */
    private FragmentThermostatDataShowYear target;

    /**
     * Each button view is kept here as well as in the fragment's field, so unbind can still reach
     * it to remove its listener after the fragment's fields are cleared.
     */
    private View viewButtonSelectDate;

    private View viewButtonPrevious;

    private View viewButtonCurrent;

    @UiThread
    public FragmentThermostatDataShowYear_ViewBinding(final FragmentThermostatDataShowYear target, View source) {
        this.target = target;

        View view;
        // If the layout has no view with this id, this fails with the given description, so a
        // missing button stops binding at once instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.buttonSelectDate, "field 'mButtonSelectDate' and method 'onSelectDateClick'");
        target.mButtonSelectDate = Utils.castView(view, R.id.buttonSelectDate, "field 'mButtonSelectDate'", Button.class);
        viewButtonSelectDate = view;
        // The debouncing listener filters out rapid repeat clicks, so a single tap calls
        // onSelectDateClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPrevious, "field 'mButtonPrevious' and method 'onPreviousClick'");
        target.mButtonPrevious = Utils.castView(view, R.id.buttonPrevious, "field 'mButtonPrevious'", Button.class);
        viewButtonPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviousClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCurrent, "field 'mButtonCurrent' and method 'onCurrentClick'");
        target.mButtonCurrent = Utils.castView(view, R.id.buttonCurrent, "field 'mButtonCurrent'", Button.class);
        viewButtonCurrent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCurrentClick();
            }
        });
        // The chart and the year text get no click handling, so no view is saved for them and
        // unbind only clears the fragment's fields.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.mTextShowYear = Utils.findRequiredViewAsType(source, R.id.textShowYear, "field 'mTextShowYear'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentThermostatDataShowYear target = this.target;
        // Guards against double unbinding; the target is read into a local before being nulled so
        // the fields below can still be cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonSelectDate = null;
        target.mButtonPrevious = null;
        target.mButtonCurrent = null;
        target.mChart = null;
        target.mTextShowYear = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reach it after unbind.
        viewButtonSelectDate.setOnClickListener(null);
        viewButtonSelectDate = null;
        viewButtonPrevious.setOnClickListener(null);
        viewButtonPrevious = null;
        viewButtonCurrent.setOnClickListener(null);
        viewButtonCurrent = null;
    }
}
