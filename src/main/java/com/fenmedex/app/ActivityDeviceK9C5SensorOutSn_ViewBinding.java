/*
 * Attaches the serial-number screen's five view fields by id in the constructor and clears them in
 * unbind. Click handling is set up by the activity itself, so no listener is held here. A second
 * unbind call throws.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceK9C5SensorOutSn_ViewBinding implements Unbinder {
    private ActivityDeviceK9C5SensorOutSn target;

    @UiThread
    public ActivityDeviceK9C5SensorOutSn_ViewBinding(ActivityDeviceK9C5SensorOutSn target, View source) {
        // Stored so that unbind can tell whether the bindings are still live.
        this.target = target;
        target.addSn = Utils.findRequiredViewAsType(source, R.id.addSn, "field 'addSn'", ImageView.class);
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
        target.layoutSn = Utils.findRequiredViewAsType(source, R.id.layoutSn, "field 'layoutSn'", LinearLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);

    }

    @Override
    public void unbind() {
        ActivityDeviceK9C5SensorOutSn target = this.target;
        // Each field of the former target is nulled after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addSn = null;
        target.addLayout = null;
        target.delete = null;
        target.layoutSn = null;
        target.editText = null;

    }
}
