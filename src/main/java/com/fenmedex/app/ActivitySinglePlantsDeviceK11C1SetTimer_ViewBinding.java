/*
 * Stores the three looked-up views in the target activity's fields when constructed, and unbind
 * nulls them again so the activity no longer holds them.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * Binds ActivitySinglePlantsDeviceK11C1SetTimer's toolbar, image and timer list. Each lookup
 * throws if the layout lacks the id or the view has another type.
 */
public class ActivitySinglePlantsDeviceK11C1SetTimer_ViewBinding implements Unbinder {
  private ActivitySinglePlantsDeviceK11C1SetTimer target;

  @UiThread
  public ActivitySinglePlantsDeviceK11C1SetTimer_ViewBinding(ActivitySinglePlantsDeviceK11C1SetTimer target,
      View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    // A repeat unbind returns quietly, since target is nulled at the end.
    if (target == null) {
      return;
    }
    // Cleared before target is nulled, because these writes go through target.
    target.tb = null;
    target.mImage = null;
    target.mListView = null;
    target = null;
  }
}
