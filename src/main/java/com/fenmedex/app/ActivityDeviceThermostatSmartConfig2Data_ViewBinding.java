package com.fenmedex.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.widget.HorizontalPickerView;
import com.fenmedex.xinfeng.R;

/**
 * Binds the views of ActivityDeviceThermostatSmartConfig2Data's @BindView fields and routes the
 * done button to onClick().
 */
public class ActivityDeviceThermostatSmartConfig2Data_ViewBinding implements Unbinder {
    private ActivityDeviceThermostatSmartConfig2Data target;

    public ActivityDeviceThermostatSmartConfig2Data_ViewBinding(final ActivityDeviceThermostatSmartConfig2Data target, View source) {
        this.target = target;
        target.mPickerStartHour = Utils.findRequiredViewAsType(source, R.id.mPickerStartHour, "field 'mPickerStartHour'", NumberPicker.class);
        target.mPickerStartMinute = Utils.findRequiredViewAsType(source, R.id.mPickerStartMinute, "field 'mPickerStartMinute'", NumberPicker.class);
        target.mPickerEndHour = Utils.findRequiredViewAsType(source, R.id.mPickerEndHour, "field 'mPickerEndHour'", NumberPicker.class);
        target.mPickerEndMinute = Utils.findRequiredViewAsType(source, R.id.mPickerEndMinute, "field 'mPickerEndMinute'", NumberPicker.class);
        target.mHorizontalPickerTemp = Utils.findRequiredViewAsType(source, R.id.mHorizontalPickerTemp, "field 'mHorizontalPickerTemp'", HorizontalPickerView.class);
        target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.mButtonDone, "field 'mButtonDone'", Button.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mButtonDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
    }
}
