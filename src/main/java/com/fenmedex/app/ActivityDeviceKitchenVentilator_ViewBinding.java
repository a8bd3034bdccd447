/*
 * Connects an ActivityDeviceKitchenVentilator to its layout. The constructor looks up the
 * fan-level TextView and the four error views, all typed as TextView, then the light, clear, fan
 * and power buttons, storing each in the activity's fields. Every button gets a debouncing
 * listener that calls the activity's onClick(View), which switches on the view id, so one handler
 * serves all four. The four button View fields survive after unbind() clears the activity's
 * fields, which lets it detach the listeners.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceKitchenVentilator_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(), whose null check uses it so that
     * unbinding happens only once.
     */
    private ActivityDeviceKitchenVentilator target;

    private View buttonLightView;
    private View buttonClearView;
    private View buttonFanView;
    private View buttonPowerView;

    @UiThread
    public ActivityDeviceKitchenVentilator_ViewBinding(ActivityDeviceKitchenVentilator target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in its message if the id is missing or the
        // view is not a TextView. The activity declares the error views as TextView too, so the
        // two types must agree.
        target.mTextViewFan = Utils.findRequiredViewAsType(source, R.id.textViewFan, "field 'mTextViewFan'", TextView.class);
        target.mImageViewError1 = Utils.findRequiredViewAsType(source, R.id.imageViewError1, "field 'mImageViewError1'", TextView.class);
        target.mImageViewError2 = Utils.findRequiredViewAsType(source, R.id.imageViewError2, "field 'mImageViewError2'", TextView.class);
        target.mImageViewError3 = Utils.findRequiredViewAsType(source, R.id.imageViewError3, "field 'mImageViewError3'", TextView.class);
        target.mImageViewError4 = Utils.findRequiredViewAsType(source, R.id.imageViewError4, "field 'mImageViewError4'", TextView.class);

        // Found as a View first so the same object can take the listener, then cast to Button for
        // the activity's field.
        buttonLightView = Utils.findRequiredView(source, R.id.buttonLight, "field 'mButtonLight' and method 'onClick'");
        target.mButtonLight = Utils.castView(buttonLightView, R.id.buttonLight, "field 'mButtonLight'", Button.class);
        // Passing the clicked view on lets onClick read its id and selected state, which together
        // decide the payload it sends.
        buttonLightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonClearView = Utils.findRequiredView(source, R.id.buttonClear, "field 'mButtonClear' and method 'onClick'");
        target.mButtonClear = Utils.castView(buttonClearView, R.id.buttonClear, "field 'mButtonClear'", Button.class);
        buttonClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonFanView = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onClick'");
        target.mButtonFan = Utils.castView(buttonFanView, R.id.buttonFan, "field 'mButtonFan'", Button.class);
        buttonFanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        buttonPowerView = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onClick'");
        target.mButtonPower = Utils.castView(buttonPowerView, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        buttonPowerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.target before anything else makes a second call return at the null check.
        ActivityDeviceKitchenVentilator target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mTextViewFan = null;
        target.mImageViewError1 = null;
        target.mImageViewError2 = null;
        target.mImageViewError3 = null;
        target.mImageViewError4 = null;
        target.mButtonLight = null;
        target.mButtonClear = null;
        target.mButtonFan = null;
        target.mButtonPower = null;

        // Removing each listener releases the anonymous class's hold on the activity and stops
        // clicks from reaching it after unbinding.
        buttonLightView.setOnClickListener(null);
        buttonLightView = null;
        buttonClearView.setOnClickListener(null);
        buttonClearView = null;
        buttonFanView.setOnClickListener(null);
        buttonFanView = null;
        buttonPowerView.setOnClickListener(null);
        buttonPowerView = null;
    }

}
