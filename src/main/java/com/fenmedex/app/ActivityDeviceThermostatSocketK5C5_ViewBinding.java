/*
 * Wires ActivityDeviceThermostatSocketK5C5's layout into its fields. Each lookup by id throws when
 * the view is absent or of the wrong type, so the layout must contain all eleven views. The power
 * and mode buttons share one debouncing listener that forwards the clicked view to the activity's
 * onClick. unbind detaches that listener and may be called only once.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.widget.HorizontalPickerView;
import com.fenmedex.xinfeng.R;

/**
 * Binds the fields ActivityDeviceThermostatSocketK5C5 annotates with @BindView and routes the
 * power and mode buttons to its onClick.
 */
public class ActivityDeviceThermostatSocketK5C5_ViewBinding implements Unbinder {

    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private ActivityDeviceThermostatSocketK5C5 target;
    /**
     * The power and mode views are kept only so unbind can remove the shared listener.
     */
    private View powerView;
    private View modeView;

    @UiThread
    public ActivityDeviceThermostatSocketK5C5_ViewBinding(final ActivityDeviceThermostatSocketK5C5 target, View source) {
        this.target = target;
        target.mTextViewMode = Utils.findRequiredViewAsType(source, R.id.textViewMode, "field 'mTextViewMode'", TextView.class);
        target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.layoutStatus, "field 'mLayoutStatus'", LinearLayout.class);
        target.mTextViewActualTemperature = Utils.findRequiredViewAsType(source, R.id.textViewActualTemperature, "field 'mTextViewActualTemperature'", TextView.class);
        target.mTextViewActualWet = Utils.findRequiredViewAsType(source, R.id.textViewActualWet, "field 'mTextViewActualWet'", TextView.class);
        target.mHorizontalPickerView = Utils.findRequiredViewAsType(source, R.id.horizontalPickerView, "field 'mHorizontalPickerView'", HorizontalPickerView.class);
        target.mImageRing = Utils.findRequiredViewAsType(source, R.id.imageRing, "field 'mImageRing'", ImageView.class);
        // Fetched as a plain View first so the same reference serves both the cast field and the
        // listener. The description string names the field and method in any missing-view error.
        powerView = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onClick'");
        target.mButtonPower = Utils.castView(powerView, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        modeView = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onClick'");
        target.mButtonMode = Utils.castView(modeView, R.id.buttonMode, "field 'mButtonMode'", Button.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.buttonTimer, "field 'mTimer'", Button.class);
        target.mRelativeRSSI = Utils.findRequiredViewAsType(source, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);
        target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textViewRSSI, "field 'mTextRSSI'", TextView.class);
        // A DebouncingOnClickListener drops a second click that arrives before its reset runs, so
        // a fast double tap reaches onClick once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        };
        powerView.setOnClickListener(click);
        modeView.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        ActivityDeviceThermostatSocketK5C5 target = this.target;
        // Rejects a repeated unbind instead of ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        powerView.setOnClickListener(null);
        modeView.setOnClickListener(null);
        powerView = null;
        modeView = null;
    }
}
