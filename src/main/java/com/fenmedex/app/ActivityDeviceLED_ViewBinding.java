/*
 * Connects an ActivityDeviceLED to its layout. The constructor finds the colour picker and the
 * power button, stores both in the activity, and forwards debounced power-button clicks to the
 * activity's no-argument onClick(). unbind() nulls the target first so it acts only once, then
 * clears the fields and removes the listener through the kept button View.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.widget.MyColorPicker;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceLED_ViewBinding implements Unbinder {
    private ActivityDeviceLED target;

    private View buttonPowerView;

    @UiThread
    public ActivityDeviceLED_ViewBinding(ActivityDeviceLED target, View source) {
        this.target = target;

        // Throws with the quoted field name in its message if the id is missing or the view is not
        // a MyColorPicker.
        target.mColorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'mColorPicker'", MyColorPicker.class);

        buttonPowerView = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onClick'");
        target.mButtonPower = Utils.castView(buttonPowerView, R.id.buttonPower, "field 'mButtonPower'", ImageButton.class);
        buttonPowerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityDeviceLED target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mColorPicker = null;
        target.mButtonPower = null;

        buttonPowerView.setOnClickListener(null);
        buttonPowerView = null;
    }

}
