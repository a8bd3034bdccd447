/*
 * Looks up the RecyclerView and Toolbar of ActivitySceneAddSceneSelectDevice by id and assigns
 * them to its fields, throwing if either is missing or has the wrong type. unbind sets both fields
 * to null and clears target, so calling it a second time throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivitySceneAddSceneSelectDevice_ViewBinding implements Unbinder {
  private ActivitySceneAddSceneSelectDevice target;

  /**
   * @param target Target class for view binding.
   */
  @UiThread
  public ActivitySceneAddSceneSelectDevice_ViewBinding(ActivitySceneAddSceneSelectDevice target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivitySceneAddSceneSelectDevice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tb = null;
  }
}
