/*
 * Binds the views of the socket control screen into the fields of an ActivityDeviceSocket and
 * wires its power button to onPowerClick. The constructor does every lookup at once, and unbind
 * undoes the click wiring. Each lookup goes through ButterKnife's Utils, which fails with the
 * quoted field description if the id is missing from the view tree or the view has another type,
 * so the layout and the field types must stay in step.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceSocket_ViewBinding implements Unbinder {

    private ActivityDeviceSocket target;
    /**
     * Kept only so unbind can detach the click listener from the power button.
     */
    private View powerButtonView;

    @UiThread
    public ActivityDeviceSocket_ViewBinding(final ActivityDeviceSocket target, View view) {
        this.target = target;

        target.mTextRSSI = Utils.findRequiredViewAsType(view, R.id.textRSSI, "field 'mTextRSSI'", TextView.class);
        target.mRelativeRSSI = Utils.findRequiredViewAsType(view, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);
        target.mTextViewPower = Utils.findRequiredViewAsType(view, R.id.textViewPower, "field 'mTextViewPower'", TextView.class);
        target.mTextViewMsg = Utils.findRequiredViewAsType(view, R.id.textViewMsg, "field 'mTextViewMsg'", TextView.class);
        target.mTextViewVoltage = Utils.findRequiredViewAsType(view, R.id.textViewVoltage, "field 'mTextViewVoltage'", TextView.class);
        target.mTextViewTotalElectric = Utils.findRequiredViewAsType(view, R.id.textViewTotalElectric, "field 'mTextViewTotalElectric'", TextView.class);
        target.mTextViewActiveElectric = Utils.findRequiredViewAsType(view, R.id.textViewActiveElectric, "field 'mTextViewActiveElectric'", TextView.class);
        target.mTextViewTotalPower = Utils.findRequiredViewAsType(view, R.id.textViewTotalPower, "field 'mTextViewTotalPower'", TextView.class);

        // One lookup serves both the field and the click handler, so the description names both
        // uses.
        View powerButtonView = Utils.findRequiredView(view, R.id.buttonPower, "field 'mButtonPower' and method 'onPowerClick'");
        target.mButtonPower = Utils.castView(powerButtonView, R.id.buttonPower, "field 'mButtonPower'", ImageButton.class);
        this.powerButtonView = powerButtonView;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so rapid
        // taps reach onPowerClick once.
        powerButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPowerClick();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityDeviceSocket target = this.target;
        // A second unbind throws rather than returning, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the listener is removed here; the view fields written into the target keep their
        // values.
        powerButtonView.setOnClickListener(null);
        powerButtonView = null;
    }
}
