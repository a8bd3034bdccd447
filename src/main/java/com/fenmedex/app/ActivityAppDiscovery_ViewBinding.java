/*
 * Looks up the hint text, toolbar and message list of ActivityAppDiscovery under the root view and
 * assigns them to its fields; a missing view or wrong type fails the lookup. unbind clears the
 * fields and drops the target, and a second call throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppDiscovery_ViewBinding implements Unbinder {
  private ActivityAppDiscovery target;

  @UiThread
  public ActivityAppDiscovery_ViewBinding(ActivityAppDiscovery target, View source) {
    this.target = target;

    target.mTextDiscoveryHint = Utils.findRequiredViewAsType(source, R.id.textDiscoveryHint, "field 'mTextDiscoveryHint'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mListDiscoveryMsg = Utils.findRequiredViewAsType(source, R.id.listDiscoveryMsg, "field 'mListDiscoveryMsg'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityAppDiscovery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDiscoveryHint = null;
    target.tb = null;
    target.mListDiscoveryMsg = null;
  }
}
