/*
 * Connects an ActivityDeviceThermostatKP1C4 to the views under a root view: each of its view
 * fields is looked up by id and assigned, and five of those views get click listeners that call
 * the matching handler method on the activity. The constructor must run first, on the UI thread,
 * once the layout exists under source. Later, unbind undoes the wiring. The target reference and
 * the five stored clickable views are the only state shared between the two steps, and unbind can
 * succeed only once.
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

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatKP1C4_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value here marks the bindings as already
     * cleared.
     */
    private ActivityDeviceThermostatKP1C4 target;

    /**
     * The five clickable views are kept here as well as in the activity's fields, because unbind
     * nulls those fields before it detaches the listeners.
     */
    private View buttonPowerView;

    private View buttonModeView;

    private View buttonSmartView;

    private View layoutTargetTempView;

    private View buttonFanView;

    /**
     * Each lookup throws if the id is missing under source or, for the casting calls, if the view
     * has the wrong type. The quoted description is the text used in that error. The local view
     * holds the raw result of each lookup that also needs a listener.
     */
    @UiThread
    public ActivityDeviceThermostatKP1C4_ViewBinding(ActivityDeviceThermostatKP1C4 target, View source) {
        this.target = target;

        View view;
        // Assigning inside the call keeps the uncast View, so the same object can be stored, given
        // a listener and cast into the field.
        target.mButtonPower = Utils.castView(view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onButtonPowerClicked'"), R.id.buttonPower, "field 'mButtonPower'", Button.class);
        buttonPowerView = view;
        // The debouncing listener ignores a click that arrives before clicks are re-enabled, so
        // quick repeated taps reach onButtonPowerClicked once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonPowerClicked();
            }
        });
        target.mButtonMode = Utils.castView(view = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onButtonModeClicked'"), R.id.buttonMode, "field 'mButtonMode'", Button.class);
        buttonModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonModeClicked();
            }
        });
        // Views with no click handler are only cast and assigned; no separate reference is kept
        // for them, since unbind has no listener to remove.
        target.mImageRing = Utils.findRequiredViewAsType(source, R.id.imageRing, "field 'mImageRing'", ImageView.class);
        target.mTextActualWet = Utils.findRequiredViewAsType(source, R.id.textActualWet, "field 'mTextActualWet'", TextView.class);
        target.mLayoutActualWet = Utils.findRequiredViewAsType(source, R.id.layoutActualWet, "field 'mLayoutActualWet'", LinearLayout.class);
        target.mTextActualTemp = Utils.findRequiredViewAsType(source, R.id.textActualTemp, "field 'mTextActualTemp'", TextView.class);
        target.mTextMode = Utils.findRequiredViewAsType(source, R.id.textMode, "field 'mTextMode'", TextView.class);
        target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textRSSI, "field 'mTextRSSI'", TextView.class);
        target.mImageRIIS = Utils.findRequiredViewAsType(source, R.id.imageRIIS, "field 'mImageRIIS'", ImageView.class);
        target.mRelativeRSSI = Utils.findRequiredViewAsType(source, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);
        target.mButtonSmart = Utils.castView(view = Utils.findRequiredView(source, R.id.buttonSmart, "field 'mButtonSmart' and method 'onButtonSmartClicked'"), R.id.buttonSmart, "field 'mButtonSmart'", Button.class);
        buttonSmartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonSmartClicked();
            }
        });
        target.mTextTargetTemp = Utils.findRequiredViewAsType(source, R.id.textTargetTemp, "field 'mTextTargetTemp'", TextView.class);
        // A LinearLayout serves as a click target here, so taps anywhere in the target temperature
        // area reach onLayoutTargetTempClicked.
        target.mLayoutTargetTemp = Utils.castView(view = Utils.findRequiredView(source, R.id.layoutTargetTemp, "field 'mLayoutTargetTemp' and method 'onLayoutTargetTempClicked'"), R.id.layoutTargetTemp, "field 'mLayoutTargetTemp'", LinearLayout.class);
        layoutTargetTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutTargetTempClicked();
            }
        });
        target.mTextNextTime = Utils.findRequiredViewAsType(source, R.id.textNextTime, "field 'mTextNextTime'", TextView.class);
        target.mButtonFan = Utils.castView(view = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onButtonFanClicked'"), R.id.buttonFan, "field 'mButtonFan'", Button.class);
        buttonFanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonFanClicked();
            }
        });
        target.mImageLock = Utils.findRequiredViewAsType(source, R.id.imageLock, "field 'mImageLock'", ImageView.class);
        target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layoutBackground, "field 'layoutBackground'", LinearLayout.class);
    }

    /**
     * Clears the field bindings first and removes the listeners afterwards. A second call throws
     * IllegalStateException instead of running again.
     */
    public void unbind() {
        ActivityDeviceThermostatKP1C4 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before any other step makes any later call fail the null check
        // above.
        this.target = null;

        target.mButtonPower = null;
        target.mButtonMode = null;
        target.mImageRing = null;
        target.mTextActualWet = null;
        target.mLayoutActualWet = null;
        target.mTextActualTemp = null;
        target.mTextMode = null;
        target.mTextRSSI = null;
        target.mImageRIIS = null;
        target.mRelativeRSSI = null;
        target.mButtonSmart = null;
        target.mTextTargetTemp = null;
        target.mLayoutTargetTemp = null;
        target.mTextNextTime = null;
        target.mButtonFan = null;
        target.mImageLock = null;
        target.layoutBackground = null;

        // Each anonymous listener captures the target parameter, so removing the listeners drops
        // the last references this binding keeps to the activity.
        buttonPowerView.setOnClickListener(null);
        buttonPowerView = null;
        buttonModeView.setOnClickListener(null);
        buttonModeView = null;
        buttonSmartView.setOnClickListener(null);
        buttonSmartView = null;
        layoutTargetTempView.setOnClickListener(null);
        layoutTargetTempView = null;
        buttonFanView.setOnClickListener(null);
        buttonFanView = null;
    }
}
