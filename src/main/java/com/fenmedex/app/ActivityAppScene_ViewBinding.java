package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

/**
 * ButterKnife binder for tb and sceneRecycler; it sets no click listeners.
 */
public class ActivityAppScene_ViewBinding implements Unbinder {
  private ActivityAppScene target;

  @UiThread
  public ActivityAppScene_ViewBinding(ActivityAppScene target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.sceneRecycler = Utils.findRequiredViewAsType(source, R.id.scene_recycler, "field 'sceneRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityAppScene target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.sceneRecycler = null;
  }
}
