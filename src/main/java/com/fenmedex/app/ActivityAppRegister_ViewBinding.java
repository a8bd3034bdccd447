/*
 * Connects ActivityAppRegister to its layout: the constructor looks up six required views by id
 * and assigns them to the activity's fields, then wires the sign-in button to the activity's
 * onClick through a debouncing listener. unbind clears those fields and the button's listener, and
 * it throws on a second call because it nulls target first.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppRegister_ViewBinding implements Unbinder {
  private ActivityAppRegister target;

  /**
   * Kept so that unbind can detach the button's listener.
   */
  private View viewSignIn;

  @UiThread
  public ActivityAppRegister_ViewBinding(ActivityAppRegister target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mPasswordComfirm = Utils.findRequiredViewAsType(source, R.id.passwordComfirm, "field 'mPasswordComfirm'", EditText.class);
    target.mLoginForm = Utils.findRequiredViewAsType(source, R.id.loginForm, "field 'mLoginForm'", LinearLayout.class);
    target.mLoginProgress = Utils.findRequiredViewAsType(source, R.id.loginProgress, "field 'mLoginProgress'", ProgressBar.class);
    // The description names the method so the error for a missing view is readable; the button
    // itself is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.phoneSignInButton, "method 'onClick'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAppRegister target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mPasswordComfirm = null;
    target.mLoginForm = null;
    target.mLoginProgress = null;

    // Detaching the listener stops clicks from reaching an activity whose fields were just
    // cleared.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
