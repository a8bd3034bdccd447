/*
 * Connects ActivityDeviceK9C5ParameterSet to its layout. The constructor looks up each required
 * view by id, casts it and assigns it to the matching field on the target. It also wires the OK
 * button to onButtonOkParameterClicked. unbind reverses this by clearing every field and the
 * button listener, and it can run only once.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceK9C5ParameterSet_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    private ActivityDeviceK9C5ParameterSet target;

    /**
     * Held only so unbind can remove the click listener it installed.
     */
    private View buttonOkParameterView;

    @UiThread
    public ActivityDeviceK9C5ParameterSet_ViewBinding(final ActivityDeviceK9C5ParameterSet target, View source) {
        this.target = target;

        View view;
        // ButterKnife's Utils throws if the id is missing from source or the view has another
        // type. The quoted text names the field in that message.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.editTextTemperature = Utils.findRequiredViewAsType(source, R.id.editTextTemperature, "field 'editTextTemperature'", EditText.class);
        target.editTextHumidity = Utils.findRequiredViewAsType(source, R.id.editTextHumidity, "field 'editTextHumidity'", EditText.class);
        target.editTextPm = Utils.findRequiredViewAsType(source, R.id.editTextPm25, "field 'editTextPm'", EditText.class);
        target.editTextCh2o = Utils.findRequiredViewAsType(source, R.id.editTextCh2o, "field 'editTextCh2o'", EditText.class);
        target.editTextCo2 = Utils.findRequiredViewAsType(source, R.id.editTextCo2, "field 'editTextCo2'", EditText.class);
        target.editTextTvoc = Utils.findRequiredViewAsType(source, R.id.editTextTvoc, "field 'editTextTvoc'", EditText.class);
        // A plain findRequiredView plus castView is used here, because the same view also receives
        // a listener. The description names both the field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.buttonOkParameter, "field 'buttonOkParameter' and method 'onButtonOkParameterClicked'");
        target.buttonOkParameter = Utils.castView(view, R.id.buttonOkParameter, "field 'buttonOkParameter'", Button.class);
        buttonOkParameterView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so one burst of taps sends one
        // command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonOkParameterClicked();
            }
        });
        target.switchPm25 = Utils.findRequiredViewAsType(source, R.id.switchPm25, "field 'switchPm25'", SwitchCompat.class);
        target.switchCh2o = Utils.findRequiredViewAsType(source, R.id.switchCh2o, "field 'switchCh2o'", SwitchCompat.class);
        target.switchCo2 = Utils.findRequiredViewAsType(source, R.id.switchCo2, "field 'switchCo2'", SwitchCompat.class);
        target.switchTvoc = Utils.findRequiredViewAsType(source, R.id.switchTvoc, "field 'switchTvoc'", SwitchCompat.class);
        target.switchTemperature = Utils.findRequiredViewAsType(source, R.id.switchTemperature, "field 'switchTemperature'", SwitchCompat.class);
        target.switchHumidity = Utils.findRequiredViewAsType(source, R.id.switchHumidity, "field 'switchHumidity'", SwitchCompat.class);
        target.parameterSetLinearlayout = Utils.findRequiredViewAsType(source, R.id.parameterSetLinearlayout, "field 'parameterSetLinearlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityDeviceK9C5ParameterSet target = this.target;
        // A second unbind call fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.editTextTemperature = null;
        target.editTextHumidity = null;
        target.editTextPm = null;
        target.editTextCh2o = null;
        target.editTextCo2 = null;
        target.editTextTvoc = null;
        target.buttonOkParameter = null;
        target.switchPm25 = null;
        target.switchCh2o = null;
        target.switchCo2 = null;
        target.switchTvoc = null;
        target.switchTemperature = null;
        target.switchHumidity = null;
        target.parameterSetLinearlayout = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        buttonOkParameterView.setOnClickListener(null);
        buttonOkParameterView = null;
    }
}
