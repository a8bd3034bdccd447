/*
 * Connects ActivityAppGroupModify's toolbar, name field and rename button from the root view. The
 * button's click goes to target.onClick through a DebouncingOnClickListener, which drops a repeat
 * click that lands before the first one finishes. The button view is kept in its own field so
 * unbind can detach the listener after nulling the target's fields. Calling unbind a second time
 * throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppGroupModify_ViewBinding implements Unbinder {
  private ActivityAppGroupModify target;

  /**
   * Kept apart from the target's field so unbind can still reach the button after clearing the
   * target.
   */
  private View modifyButtonView;

  @UiThread
  public ActivityAppGroupModify_ViewBinding(ActivityAppGroupModify target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.inputLayoutGroupName = Utils.findRequiredViewAsType(source, R.id.inputLayoutGroupName, "field 'inputLayoutGroupName'", EditText.class);
    // Looked up as a plain View first because it serves both as the bound field and as the click
    // source.
    View modifyButton = Utils.findRequiredView(source, R.id.modifyExistGroupBtn, "field 'modifyExistGroupBtn' and method 'onClick'");
    target.modifyExistGroupBtn = Utils.castView(modifyButton, R.id.modifyExistGroupBtn, "field 'modifyExistGroupBtn'", Button.class);
    modifyButtonView = modifyButton;
    modifyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityAppGroupModify target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.inputLayoutGroupName = null;
    target.modifyExistGroupBtn = null;

    // Removing the listener stops later clicks from calling into an activity whose bindings are
    // gone.
    modifyButtonView.setOnClickListener(null);
    modifyButtonView = null;
  }
}
