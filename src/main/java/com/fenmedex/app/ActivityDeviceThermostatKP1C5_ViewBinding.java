/*
 * Binds the thermostat screen's views into fields of ActivityDeviceThermostatKP1C5 and wires seven
 * clickable views to its handler methods, using ButterKnife's lookup helpers. The constructor
 * looks up every view under the given source view and stores it in the activity. For each
 * clickable view it also keeps the view in a private field, so unbind can detach its listener
 * later. unbind is the only teardown: it clears the activity's view fields, then removes each
 * click listener and drops the kept views. Construction needs the layout already inflated under
 * source.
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

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class ActivityDeviceThermostatKP1C5_ViewBinding implements Unbinder {
    private ActivityDeviceThermostatKP1C5 target;

    /**
     * Clickable views are kept here rather than read back from the activity, so unbind can still
     * reach them after it has nulled the activity's fields.
     */
    private View powerButtonView;
    private View modeButtonView;
    private View smartButtonView;
    private View targetTempLayoutView;
    private View fanButtonView;
    private View lockButtonView;
    private View tempDateButtonView;

    /**
     * Runs on the UI thread because it attaches listeners to live views. Each required lookup
     * fails, with the given description in its message, if the id is absent from source or the
     * view has the wrong class, so the layout must contain all twenty ids.
     */
    @UiThread
    public ActivityDeviceThermostatKP1C5_ViewBinding(ActivityDeviceThermostatKP1C5 target, View source) {
        this.target = target;

        View view;
        // The raw view is fetched first because it serves both the typed field and the listener;
        // castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onButtonPowerClicked'");
        target.mButtonPower = Utils.castView(view, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        powerButtonView = view;
        // The debouncing listener drops a second click that lands before the first has been
        // processed, so a quick double tap calls onButtonPowerClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonPowerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onButtonModeClicked'");
        target.mButtonMode = Utils.castView(view, R.id.buttonMode, "field 'mButtonMode'", Button.class);
        modeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonModeClicked();
            }
        });
        // Display-only views are fetched directly as their type; they get no listener and no kept
        // reference.
        target.mImageRing = Utils.findRequiredViewAsType(source, R.id.imageRing, "field 'mImageRing'", ImageView.class);
        target.mTextActualWet = Utils.findRequiredViewAsType(source, R.id.textActualWet, "field 'mTextActualWet'", TextView.class);
        target.mLayoutActualWet = Utils.findRequiredViewAsType(source, R.id.layoutActualWet, "field 'mLayoutActualWet'", LinearLayout.class);
        target.mTextActualTemp = Utils.findRequiredViewAsType(source, R.id.textActualTemp, "field 'mTextActualTemp'", TextView.class);
        target.mTextMode = Utils.findRequiredViewAsType(source, R.id.textMode, "field 'mTextMode'", TextView.class);
        target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textRSSI, "field 'mTextRSSI'", TextView.class);
        target.mImageRIIS = Utils.findRequiredViewAsType(source, R.id.imageRIIS, "field 'mImageRIIS'", ImageView.class);
        target.mRelativeRSSI = Utils.findRequiredViewAsType(source, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);


        view = Utils.findRequiredView(source, R.id.buttonSmart, "field 'mButtonSmart' and method 'onButtonSmartClicked'");
        target.mButtonSmart = Utils.castView(view, R.id.buttonSmart, "field 'mButtonSmart'", Button.class);
        smartButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonSmartClicked();
            }
        });

        target.mTextTargetTemp = Utils.findRequiredViewAsType(source, R.id.textTargetTemp, "field 'mTextTargetTemp'", TextView.class);
        // The click target here is the target-temperature layout rather than a button, so tapping
        // anywhere in that row calls onLayoutTargetTempClicked.
        view = Utils.findRequiredView(source, R.id.layoutTargetTemp, "field 'mLayoutTargetTemp' and method 'onLayoutTargetTempClicked'");
        target.mLayoutTargetTemp = Utils.castView(view, R.id.layoutTargetTemp, "field 'mLayoutTargetTemp'", LinearLayout.class);
        targetTempLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutTargetTempClicked();
            }
        });
        target.mTextNextTime = Utils.findRequiredViewAsType(source, R.id.textNextTime, "field 'mTextNextTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onButtonFanClicked'");
        target.mButtonFan = Utils.castView(view, R.id.buttonFan, "field 'mButtonFan'", Button.class);
        fanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonFanClicked();
            }
        });
        target.mImageLock = Utils.findRequiredViewAsType(source, R.id.imageLock, "field 'mImageLock'", ImageView.class);

        target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layoutBackground, "field 'layoutBackground'", LinearLayout.class);
        target.mImageAntifreeze = Utils.findRequiredViewAsType(source, R.id.imageAntifreeze, "field 'mImageAntifreeze'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.buttonLock, "field 'mButtonLock' and method 'onButtonLockClicked'");
        target.mButtonLock = Utils.castView(view, R.id.buttonLock, "field 'mButtonLock'", Button.class);
        lockButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonLockClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonTempDate, "field 'mButtonTempDate' and method 'onButtonTempDateClicked'");
        target.mButtonTempDate = Utils.castView(view, R.id.buttonTempDate, "field 'mButtonTempDate'", Button.class);
        tempDateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonTempDateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind call return early
        // instead of touching cleared fields.
        ActivityDeviceThermostatKP1C5 target = this.target;
        if (target == null) return;
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even if the activity
        // outlives its layout; any code that reads them after unbind sees null.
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
        target.mImageAntifreeze = null;
        target.mButtonLock = null;
        target.mButtonTempDate = null;

        // Listeners are removed as well as dropped, because each anonymous listener holds the
        // activity and would otherwise keep it reachable from the view.
        powerButtonView.setOnClickListener(null);
        powerButtonView = null;
        modeButtonView.setOnClickListener(null);
        modeButtonView = null;
        smartButtonView.setOnClickListener(null);
        smartButtonView = null;
        targetTempLayoutView.setOnClickListener(null);
        targetTempLayoutView = null;
        fanButtonView.setOnClickListener(null);
        fanButtonView = null;
        lockButtonView.setOnClickListener(null);
        lockButtonView = null;
        tempDateButtonView.setOnClickListener(null);
        tempDateButtonView = null;
    }
}
