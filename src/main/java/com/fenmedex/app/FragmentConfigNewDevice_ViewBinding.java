/*
 * Binds FragmentConfigNewDevice's annotated fields to views of an inflated layout and routes
 * clicks on the config button to its onClick. The constructor looks up each required view by id
 * and type, so a missing or wrongly typed view fails at bind time. unbind nulls those fields,
 * detaches the click listener, and may run only once per binding.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class FragmentConfigNewDevice_ViewBinding implements Unbinder {
  private FragmentConfigNewDevice target;

  /**
   * Kept so that unbind can detach the click listener after the target's field is nulled.
   */
  private View viewButtonConfig;

  @UiThread
  public FragmentConfigNewDevice_ViewBinding(final FragmentConfigNewDevice target, View source) {
    this.target = target;

    View view;
    target.mInputLayoutSSID = Utils.findRequiredViewAsType(source, R.id.inputLayoutSSID, "field 'mInputLayoutSSID'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mSwitchChoose = Utils.findRequiredViewAsType(source, R.id.switchChoose, "field 'mSwitchChoose'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.buttonConfig, "field 'mButtonConfig' and method 'onClick'");
    target.mButtonConfig = Utils.castView(view, R.id.buttonConfig, "field 'mButtonConfig'", Button.class);
    viewButtonConfig = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not start and then
    // immediately stop a run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mProgressBarConfig = Utils.findRequiredViewAsType(source, R.id.progressBarConfig, "field 'mProgressBarConfig'", ProgressBar.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentConfigNewDevice target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLayoutSSID = null;
    target.mPassword = null;
    target.mSwitchChoose = null;
    target.mButtonConfig = null;
    target.mProgressBarConfig = null;
    target.mTimer = null;

    viewButtonConfig.setOnClickListener(null);
    viewButtonConfig = null;
  }
}
