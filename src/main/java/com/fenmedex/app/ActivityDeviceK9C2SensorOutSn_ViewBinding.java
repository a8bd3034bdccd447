/*
 * Assigns ActivityDeviceK9C2SensorOutSn's toolbar, add icon, add row, delete button, serial row
 * and edit text from the layout by id. No click listeners are attached here; the activity sets its
 * own in initClickListeners.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceK9C2SensorOutSn_ViewBinding implements Unbinder {
  private ActivityDeviceK9C2SensorOutSn target;

  @UiThread
  public ActivityDeviceK9C2SensorOutSn_ViewBinding(ActivityDeviceK9C2SensorOutSn target,
      View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.addSn = Utils.findRequiredViewAsType(source, R.id.addSn, "field 'addSn'", ImageView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.layoutSn = Utils.findRequiredViewAsType(source, R.id.layoutSn, "field 'layoutSn'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
  }

  /**
   * unbind only drops the reference to the activity. The activity's view fields stay assigned, and
   * a repeated call does nothing further.
   */
  @Override
  public void unbind() {
    target = null;
  }
}
