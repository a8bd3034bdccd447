/*
 * Binds ActivityDeviceThermostatKP12C1's grid, scroll arrow, scroll view, temperature text and two
 * buzzer buttons from source, and connects the buttons to onBuzzer1Clicked and onBuzzer2Clicked
 * through debounced listeners. unbind() clears those fields, removes both listeners and throws if
 * it is called a second time.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatKP12C1_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); null marks the binding as cleared.
     */
    private ActivityDeviceThermostatKP12C1 target;

    private View viewButton1;
    private View viewButton2;

    @UiThread
    public ActivityDeviceThermostatKP12C1_ViewBinding(final ActivityDeviceThermostatKP12C1 target, View source) {
        this.target = target;

        View view;
        // These four lookups fill fields only; MyScrollView is checked by class, so the layout
        // must use that custom view at this id or construction throws.
        target.mMyGridView = Utils.findRequiredViewAsType(source, R.id.MyGridView, "field 'mMyGridView'", GridView.class);
        target.mturnwhere = Utils.findRequiredViewAsType(source, R.id.turnwhere, "field 'mturnwhere'", ImageView.class);
        target.mscrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mscrollview'", MyScrollView.class);
        target.mTextTemp = Utils.findRequiredViewAsType(source, R.id.textTemp, "field 'mTextTemp'", TextView.class);
        // One lookup fills mButtonBuzzer1 and receives the listener, so the field and the click target
        // are the same view.
        view = Utils.findRequiredView(source, R.id.button1, "field 'mButtonBuzzer1' and method 'onBuzzer1Clicked'");
        target.mButtonBuzzer1 = Utils.castView(view, R.id.button1, "field 'mButtonBuzzer1'", Button.class);
        // Kept only so unbind() can remove this listener after the activity field is nulled.
        viewButton1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuzzer1Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button2, "field 'mButtonBuzzer2' and method 'onBuzzer2Clicked'");
        target.mButtonBuzzer2 = Utils.castView(view, R.id.button2, "field 'mButtonBuzzer2'", Button.class);
        viewButton2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuzzer2Clicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDeviceThermostatKP12C1 target = this.target;
        // A second unbind() fails here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyGridView = null;
        target.mturnwhere = null;
        target.mscrollview = null;
        target.mTextTemp = null;
        target.mButtonBuzzer1 = null;
        target.mButtonBuzzer2 = null;

        // Both listeners captured target, so removing them ends the buttons' references to the
        // activity.
        viewButton1.setOnClickListener(null);
        viewButton1 = null;
        viewButton2.setOnClickListener(null);
        viewButton2 = null;
    }
}
