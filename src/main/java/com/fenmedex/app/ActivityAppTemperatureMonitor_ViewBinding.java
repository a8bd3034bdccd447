/*
 * Binds the temperature-threshold screen's views to fields of ActivityAppTemperatureMonitor and
 * connects five click targets to its handlers. Each of the four threshold rows is a RelativeLayout
 * whose tap calls the matching handler, which selects that slot, and the completion image button
 * calls onButtonCompleteClicked. Lookups run slot by slot (pointer, value label, row), then cover
 * the message, picker and caption views.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * Construction must finish before the activity's onCreate continues, because loadTemperatures
 * reads the picker and labels bound here.
 */
public class ActivityAppTemperatureMonitor_ViewBinding implements Unbinder {
    private ActivityAppTemperatureMonitor target;

    /**
     * References to the five clickable views; within this class they are only assigned in the
     * constructor.
     */
    private View highTempView;
    private View lowTempView;
    private View setHighTempView;
    private View setLowTempView;
    private View completeView;

    @UiThread
    public ActivityAppTemperatureMonitor_ViewBinding(final ActivityAppTemperatureMonitor target, View source) {
        this.target = target;

        // A missing id or wrong view type makes the required lookup throw, with the given field
        // name in the message.
        target.mImagePointer0 = Utils.findRequiredViewAsType(source, R.id.imagePointer0, "field 'mImagePointer0'", ImageView.class);
        target.mTextHighTemp = Utils.findRequiredViewAsType(source, R.id.textHighTemp, "field 'mTextHighTemp'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so its description names both.
        view = Utils.findRequiredView(source, R.id.layoutHighTemp, "field 'mLayoutHighTemp' and method 'onHighTempClicked'");
        target.mLayoutHighTemp = Utils.castView(view, R.id.layoutHighTemp, "field 'mLayoutHighTemp'", RelativeLayout.class);
        highTempView = view;
        // The debouncing listener drops further taps on debounced views until the main thread
        // re-enables clicks after this one, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHighTempClicked();
            }
        });
        target.mImagePointer1 = Utils.findRequiredViewAsType(source, R.id.imagePointer1, "field 'mImagePointer1'", ImageView.class);
        target.mTextLowTemp = Utils.findRequiredViewAsType(source, R.id.textLowTemp, "field 'mTextLowTemp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutLowTemp, "field 'mLayoutLowTemp' and method 'onLowTempClicked'");
        target.mLayoutLowTemp = Utils.castView(view, R.id.layoutLowTemp, "field 'mLayoutLowTemp'", RelativeLayout.class);
        lowTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLowTempClicked();
            }
        });
        target.mImagePointer2 = Utils.findRequiredViewAsType(source, R.id.imagePointer2, "field 'mImagePointer2'", ImageView.class);
        target.mTextSetHighTemp = Utils.findRequiredViewAsType(source, R.id.textSetHighTemp, "field 'mTextSetHighTemp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutSetHighTemp, "field 'mLayoutSetHighTemp' and method 'onSetHighTempClicked'");
        target.mLayoutSetHighTemp = Utils.castView(view, R.id.layoutSetHighTemp, "field 'mLayoutSetHighTemp'", RelativeLayout.class);
        setHighTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetHighTempClicked();
            }
        });
        target.mImagePointer3 = Utils.findRequiredViewAsType(source, R.id.imagePointer3, "field 'mImagePointer3'", ImageView.class);

        target.mTextSetLowTemp = Utils.findRequiredViewAsType(source, R.id.textSetLowTemp, "field 'mTextSetLowTemp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutSetLowTemp, "field 'mLayoutSetLowTemp' and method 'onSetLowTempClicked'");
        target.mLayoutSetLowTemp = Utils.castView(view, R.id.layoutSetLowTemp, "field 'mLayoutSetLowTemp'", RelativeLayout.class);
        setLowTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetLowTempClicked();
            }
        });

        target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.textMsg, "field 'mTextMsg'", TextView.class);
        target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.numberPicker, "field 'mNumberPicker'", NumberPicker.class);
        target.mText0 = Utils.findRequiredViewAsType(source, R.id.text0, "field 'mText0'", TextView.class);
        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
        target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);

        // The completion button has no field on the activity, so it is looked up only to attach
        // its handler and needs no cast.
        view = Utils.findRequiredView(source, R.id.imageButtonComplete, "method 'onButtonCompleteClicked'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonCompleteClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the activity reference is dropped here; the click listeners remain attached to
        // their views.
        target = null;
    }
}
