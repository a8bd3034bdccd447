/*
 * Wires an ActivityAppAlarm to its layout. The constructor looks up each required view in the
 * given root and stores it in the matching activity field, then attaches a debounced click
 * listener on buttonOk that calls the activity's onClick. unbind reverses this once, clearing
 * every field and detaching the listener; calling it a second time throws IllegalStateException.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppAlarm_ViewBinding implements Unbinder {
  private ActivityAppAlarm target;

  /**
   * Kept so unbind can detach the click listener from the same button after the activity's fields
   * have been cleared.
   */
  private View buttonOkView;

  @UiThread
  public ActivityAppAlarm_ViewBinding(ActivityAppAlarm target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // the wrong type, so the layout must contain every one of these views.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.mTextI = Utils.findRequiredViewAsType(source, R.id.textI, "field 'mTextI'", TextView.class);
    target.mEditI = Utils.findRequiredViewAsType(source, R.id.editI, "field 'mEditI'", EditText.class);
    target.mTextV = Utils.findRequiredViewAsType(source, R.id.textV, "field 'mTextV'", TextView.class);
    target.mEditV = Utils.findRequiredViewAsType(source, R.id.editV, "field 'mEditV'", EditText.class);
    target.mTextP = Utils.findRequiredViewAsType(source, R.id.textP, "field 'mTextP'", TextView.class);
    target.mEditP = Utils.findRequiredViewAsType(source, R.id.editP, "field 'mEditP'", EditText.class);
    target.mTextTemp = Utils.findRequiredViewAsType(source, R.id.textTemp, "field 'mTextTemp'", TextView.class);
    target.mTableRowTempText = Utils.findRequiredViewAsType(source, R.id.tableRowTempText, "field 'mTableRowTempText'", TableRow.class);
    target.mEditTemp = Utils.findRequiredViewAsType(source, R.id.editTemp, "field 'mEditTemp'", EditText.class);
    target.mTableRowTempEdit = Utils.findRequiredViewAsType(source, R.id.tableRowTempEdit, "field 'mTableRowTempEdit'", TableRow.class);
    view = Utils.findRequiredView(source, R.id.buttonOk, "method 'onClick'");
    buttonOkView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap on buttonOk reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAppAlarm target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails here rather than touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mTextI = null;
    target.mEditI = null;
    target.mTextV = null;
    target.mEditV = null;
    target.mTextP = null;
    target.mEditP = null;
    target.mTextTemp = null;
    target.mTableRowTempText = null;
    target.mEditTemp = null;
    target.mTableRowTempEdit = null;

    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
  }
}
