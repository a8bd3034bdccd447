/*
 * Binds the add-group activity's views and click handler. The constructor looks up each required
 * view by ID, assigns it to the target's fields, and wires the next-step button to OnClick through
 * a debouncing listener. unbind reverses this and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.app.util.MyGridView;
import com.fenmedex.xinfeng.R;

public class ActivityAppAddDeviceGroup_ViewBinding implements Unbinder {
    private ActivityAppAddDeviceGroup target;

    private View buttonView;

    @UiThread
    public ActivityAppAddDeviceGroup_ViewBinding(final ActivityAppAddDeviceGroup target, View source) {
        this.target = target;

        View view;
        target.mEditGroupName = Utils.findRequiredViewAsType(source, R.id.editGroupName, "field 'mEditGroupName'", EditText.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mygridView, "field 'mGridView'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.buttonNextStep, "field 'mButtonNextStep' and method 'OnClick'");
        target.mButtonNextStep = Utils.castView(view, R.id.buttonNextStep, "field 'mButtonNextStep'", Button.class);
        // Kept so unbind can detach the click listener after the target's field is cleared.
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAppAddDeviceGroup target = this.target;
        // Because target is nulled right after this check, any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditGroupName = null;
        target.mGridView = null;
        target.mButtonNextStep = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
