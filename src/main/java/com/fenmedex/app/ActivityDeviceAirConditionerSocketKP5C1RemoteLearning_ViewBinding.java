/*
 * Connects the remote-learning activity's seven @BindView fields to views in its layout. The
 * constructor looks each one up by id in the given source view and casts it, and the quoted field
 * name goes into the error raised when a view is missing or has the wrong type. unbind only
 * forgets the target, and a second call throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceAirConditionerSocketKP5C1RemoteLearning_ViewBinding implements Unbinder {

    private ActivityDeviceAirConditionerSocketKP5C1RemoteLearning target;

    /**
     * Must run on the UI thread, as the annotation marks, because it reads the view hierarchy.
     */
    @UiThread
    public ActivityDeviceAirConditionerSocketKP5C1RemoteLearning_ViewBinding(ActivityDeviceAirConditionerSocketKP5C1RemoteLearning target, View source) {

        this.target = target;

        target.textManual = Utils.findRequiredViewAsType(source, R.id.textManual, "field 'textManual'", TextView.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.linearLearning = Utils.findRequiredViewAsType(source, R.id.linearLearning, "field 'linearLearning'", LinearLayout.class);
        target.linearChooseBrand = Utils.findRequiredViewAsType(source, R.id.linearChooseBrand, "field 'linearChooseBrand'", LinearLayout.class);
        target.textBrand = Utils.findRequiredViewAsType(source, R.id.textBrand, "field 'textBrand'", TextView.class);
        target.textModel = Utils.findRequiredViewAsType(source, R.id.textModel, "field 'textModel'", TextView.class);
        target.buttonReLearning = Utils.findRequiredViewAsType(source, R.id.buttonReLearning, "field 'buttonReLearning'", Button.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
