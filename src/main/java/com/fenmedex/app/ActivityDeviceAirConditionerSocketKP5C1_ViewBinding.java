/*
 * Binds views of ActivityDeviceAirConditionerSocketKP5C1 and routes clicks from seven of them to
 * its single onViewClick handler: the actual-temperature text, the power, mode, fan and lock
 * buttons, and the target-temperature and electricity layouts. Each clickable view is looked up
 * once with findRequiredView, cast into its field with castView, then given a
 * DebouncingOnClickListener. The view is also kept in a field here so unbind can detach the
 * listener. Views that only display values are bound directly with findRequiredViewAsType and get
 * no listener.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.widget.DeviceCircle;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceAirConditionerSocketKP5C1_ViewBinding implements Unbinder {

    private ActivityDeviceAirConditionerSocketKP5C1 target;

    /**
     * Kept only so unbind can clear their click listeners. None is null after construction,
     * because findRequiredView throws when an id is missing.
     */
    private View actualTemperatureView;
    private View powerButtonView;
    private View modeButtonView;
    private View fanButtonView;
    private View lockButtonView;
    private View targetTempView;
    private View electricityView;

    @UiThread
    public ActivityDeviceAirConditionerSocketKP5C1_ViewBinding(ActivityDeviceAirConditionerSocketKP5C1 target, View source) {

        this.target = target;

        target.deviceCircle = Utils.findRequiredViewAsType(source, R.id.deviceCircle, "field 'deviceCircle'", DeviceCircle.class);
        target.mTextViewActualWet = Utils.findRequiredViewAsType(source, R.id.textViewActualWet, "field 'mTextViewActualWet'", TextView.class);

        actualTemperatureView = Utils.findRequiredView(source, R.id.textViewActualTemperature, "field 'mTextViewActualTemperature' and method 'onViewClick'");
        target.mTextViewActualTemperature = Utils.castView(actualTemperatureView, R.id.textViewActualTemperature, "field 'mTextViewActualTemperature'", TextView.class);
        // ButterKnife's DebouncingOnClickListener shares one flag across all such listeners and
        // re-enables it on the next main-thread pass. A double tap, or taps on two of these views
        // in the same pass, therefore reach onViewClick once.
        actualTemperatureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // The listener captures the constructor's target parameter, not the field, so
                // clearing the field in unbind does not stop it; only removing the listener does.
                // onViewClick gets the clicked view and must tell the seven sources apart by its
                // id.
                target.onViewClick(p);
            }
        });

        target.mTextViewMode = Utils.findRequiredViewAsType(source, R.id.textViewMode, "field 'mTextViewMode'", TextView.class);

        powerButtonView = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onViewClick'");
        target.mButtonPower = Utils.castView(powerButtonView, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        powerButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });

        modeButtonView = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onViewClick'");
        target.mButtonMode = Utils.castView(modeButtonView, R.id.buttonMode, "field 'mButtonMode'", Button.class);
        modeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });

        fanButtonView = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onViewClick'");
        target.mButtonFan = Utils.castView(fanButtonView, R.id.buttonFan, "field 'mButtonFan'", Button.class);
        fanButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });

        lockButtonView = Utils.findRequiredView(source, R.id.buttonLock, "field 'mButtonLock' and method 'onViewClick'");
        target.mButtonLock = Utils.castView(lockButtonView, R.id.buttonLock, "field 'mButtonLock'", Button.class);
        lockButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });

        targetTempView = Utils.findRequiredView(source, R.id.layoutTargetTemp, "field 'layoutTargetTemp' and method 'onViewClick'");
        target.layoutTargetTemp = Utils.castView(targetTempView, R.id.layoutTargetTemp, "field 'layoutTargetTemp'", LinearLayout.class);
        targetTempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });

        // Display-only fields: they have no listener, so unbind has nothing to undo for them.
        target.textNextTime = Utils.findRequiredViewAsType(source, R.id.textNextTime, "field 'textNextTime'", TextView.class);
        target.textTargetTemp = Utils.findRequiredViewAsType(source, R.id.textTargetTemp, "field 'textTargetTemp'", TextView.class);
        target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layoutBackground, "field 'layoutBackground'", LinearLayout.class);

        electricityView = Utils.findRequiredView(source, R.id.layoutElectricity, "field 'layoutElectricity' and method 'onViewClick'");
        target.layoutElectricity = Utils.castView(electricityView, R.id.layoutElectricity, "field 'layoutElectricity'", LinearLayout.class);
        electricityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });

        target.textElectricity = Utils.findRequiredViewAsType(source, R.id.textElectricity, "field 'textElectricity'", TextView.class);
    }

    @Override
    public void unbind() {
        // Throws on a second call. The loop that follows relies on every stored view being
        // non-null, which the constructor's required lookups ensure.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        for (View v : new View[]{actualTemperatureView, powerButtonView, modeButtonView, fanButtonView,
                lockButtonView, targetTempView, electricityView}) {
            v.setOnClickListener(null);
        }
    }
}
