/*
 * Binds the views of the colour-lamp clock settings layout to the fields of
 * ActivityColorLampSettingClock, and later clears them. The constructor looks up each view by
 * resource id in the given source view and assigns it to the matching field on the target. unbind
 * nulls those same fields. The constructor needs the layout already inflated and runs on the UI
 * thread, and unbind may be called only once.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * 彩灯的闹钟设置
 */
public class ActivityColorLampSettingClock_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. It is kept so unbind can reach those fields, and it is
     * set to null afterwards to mark the binding as released.
     */
    private ActivityColorLampSettingClock target;

    /**
     * Each lookup goes through ButterKnife's required-view helpers. These throw an
     * IllegalStateException naming the quoted field when the id is absent from source, so every id
     * listed here must exist in the inflated layout.
     */
    @UiThread
    public ActivityColorLampSettingClock_ViewBinding(ActivityColorLampSettingClock target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        // First clock: an on/off switch, a time label and its container, a colour swatch and its
        // container, a weekday label and its container, plus a radio button and a radio group.
        target.mSwitchClock1 = Utils.findRequiredViewAsType(source, R.id.switchClock1, "field 'mSwitchClock1'", SwitchCompat.class);
        target.mTextTime1 = Utils.findRequiredViewAsType(source, R.id.textTime1, "field 'mTextTime1'", TextView.class);
        target.mSetTime1 = Utils.findRequiredViewAsType(source, R.id.setTime1, "field 'mSetTime1'", LinearLayout.class);
        // Fetched as a plain View with no type check, so any widget type under this id is
        // accepted.
        target.mColor1 = Utils.findRequiredView(source, R.id.color1, "field 'mColor1'");
        target.mSetColor1 = Utils.findRequiredViewAsType(source, R.id.setColor1, "field 'mSetColor1'", LinearLayout.class);
        target.mTextWeek1 = Utils.findRequiredViewAsType(source, R.id.textWeek1, "field 'mTextWeek1'", TextView.class);
        target.mSetWeek1 = Utils.findRequiredViewAsType(source, R.id.setWeek1, "field 'mSetWeek1'", LinearLayout.class);
        target.mRadioButtonOpen1 = Utils.findRequiredViewAsType(source, R.id.radioButtonOpen1, "field 'mRadioButtonOpen1'", RadioButton.class);
        target.mRadioGroupClock1 = Utils.findRequiredViewAsType(source, R.id.radioGroupClock1, "field 'mRadioGroupClock1'", RadioGroup.class);

        // The second clock uses the same nine views as the first, with ids ending in 2.
        target.mSwitchClock2 = Utils.findRequiredViewAsType(source, R.id.switchClock2, "field 'mSwitchClock2'", SwitchCompat.class);
        target.mTextTime2 = Utils.findRequiredViewAsType(source, R.id.textTime2, "field 'mTextTime2'", TextView.class);
        target.mSetTime2 = Utils.findRequiredViewAsType(source, R.id.setTime2, "field 'mSetTime2'", LinearLayout.class);
        target.mColor2 = Utils.findRequiredView(source, R.id.color2, "field 'mColor2'");
        target.mSetColor2 = Utils.findRequiredViewAsType(source, R.id.setColor2, "field 'mSetColor2'", LinearLayout.class);
        target.mTextWeek2 = Utils.findRequiredViewAsType(source, R.id.textWeek2, "field 'mTextWeek2'", TextView.class);
        target.mSetWeek2 = Utils.findRequiredViewAsType(source, R.id.setWeek2, "field 'mSetWeek2'", LinearLayout.class);
        target.mRadioButtonOpen2 = Utils.findRequiredViewAsType(source, R.id.radioButtonOpen2, "field 'mRadioButtonOpen2'", RadioButton.class);
        target.mRadioGroupClock2 = Utils.findRequiredViewAsType(source, R.id.radioGroupClock2, "field 'mRadioGroupClock2'", RadioGroup.class);

        // The third clock again uses the same nine views, with ids ending in 3.
        target.mSwitchClock3 = Utils.findRequiredViewAsType(source, R.id.switchClock3, "field 'mSwitchClock3'", SwitchCompat.class);
        target.mTextTime3 = Utils.findRequiredViewAsType(source, R.id.textTime3, "field 'mTextTime3'", TextView.class);
        target.mSetTime3 = Utils.findRequiredViewAsType(source, R.id.setTime3, "field 'mSetTime3'", LinearLayout.class);
        target.mColor3 = Utils.findRequiredView(source, R.id.color3, "field 'mColor3'");
        target.mSetColor3 = Utils.findRequiredViewAsType(source, R.id.setColor3, "field 'mSetColor3'", LinearLayout.class);
        target.mTextWeek3 = Utils.findRequiredViewAsType(source, R.id.textWeek3, "field 'mTextWeek3'", TextView.class);
        target.mSetWeek3 = Utils.findRequiredViewAsType(source, R.id.setWeek3, "field 'mSetWeek3'", LinearLayout.class);
        target.mRadioButtonOpen3 = Utils.findRequiredViewAsType(source, R.id.radioButtonOpen3, "field 'mRadioButtonOpen3'", RadioButton.class);
        target.mRadioGroupClock3 = Utils.findRequiredViewAsType(source, R.id.radioGroupClock3, "field 'mRadioGroupClock3'", RadioGroup.class);

        // Two further switches that are not numbered with any one clock.
        target.mSwitchOpen = Utils.findRequiredViewAsType(source, R.id.switchOpen, "field 'mSwitchOpen'", SwitchCompat.class);
        target.mSwitchClose = Utils.findRequiredViewAsType(source, R.id.switchClose, "field 'mSwitchClose'", SwitchCompat.class);

        // Only the field is bound; this class attaches no click listener to the OK button.
        target.mButtonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'mButtonOk'", Button.class);
    }
    /**
     * Drops the view references so the activity stops holding them once the screen is torn down.
     * The CallSuper annotation requires any overriding subclass to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivityColorLampSettingClock target = this.target;
        // A second call finds target already null and throws, so callers must unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding reads as released, while the local copy is
        // still used to null the fields below.
        this.target = null;
        target.tb = null;
        target.mSwitchClock1 = null;
        target.mTextTime1 = null;
        target.mSetTime1 = null;
        target.mColor1 = null;
        target.mSetColor1 = null;
        target.mTextWeek1 = null;
        target.mSetWeek1 = null;
        target.mRadioButtonOpen1 = null;
        target.mRadioGroupClock1 = null;

        target.mSwitchClock2 = null;
        target.mTextTime2 = null;
        target.mSetTime2 = null;
        target.mColor2 = null;
        target.mSetColor2 = null;
        target.mTextWeek2 = null;
        target.mSetWeek2 = null;
        target.mRadioButtonOpen2 = null;
        target.mRadioGroupClock2 = null;

        target.mSwitchClock3 = null;
        target.mTextTime3 = null;
        target.mSetTime3 = null;
        target.mColor3 = null;
        target.mSetColor3 = null;
        target.mTextWeek3 = null;
        target.mSetWeek3 = null;
        target.mRadioButtonOpen3 = null;
        target.mRadioGroupClock3 = null;

        target.mSwitchOpen = null;
        target.mSwitchClose = null;

        target.mButtonOk = null;
    }
}
