/*
 * Connects the views of the socket auto fragment to its fields, with no click handling. The
 * constructor finds twelve single views by id and casts each one to the type of its field. It then
 * collects seven buttons into the checkBox array. Because no listeners are attached, unbind only
 * has to null the fragment's fields, and it may run only once.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class FragmentThermostatSocketAuto_ViewBinding implements Unbinder {

  private FragmentThermostatSocketAuto target;

  @UiThread
  public FragmentThermostatSocketAuto_ViewBinding(FragmentThermostatSocketAuto target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing from the inflated
    // layout or the view has the wrong type.
    target.mTextTemp = Utils.findRequiredViewAsType(source, R.id.textTemp,
        "field 'mTextTemp'", TextView.class);
    target.mImageMonth = Utils.findRequiredViewAsType(source, R.id.imageMonth,
        "field 'mImageMonth'", ImageView.class);
    target.mTextMonth = Utils.findRequiredViewAsType(source, R.id.textMonth,
        "field 'mTextMonth'", TextView.class);
    target.mImageSun = Utils.findRequiredViewAsType(source, R.id.imageSun,
        "field 'mImageSun'", ImageView.class);
    target.mTextSun = Utils.findRequiredViewAsType(source, R.id.textSun,
        "field 'mTextSun'", TextView.class);
    target.mImageAlarm = Utils.findRequiredViewAsType(source, R.id.imageAlarm,
        "field 'mImageAlarm'", ImageView.class);
    target.mButtonLock = Utils.findRequiredViewAsType(source, R.id.buttonLock,
        "field 'mButtonLock'", Button.class);
    target.mButtonSet = Utils.findRequiredViewAsType(source, R.id.buttonSet,
        "field 'mButtonSet'", Button.class);
    target.mButtonMonth = Utils.findRequiredViewAsType(source, R.id.buttonMonth,
        "field 'mButtonMonth'", Button.class);
    target.mButtonPower = Utils.findRequiredViewAsType(source, R.id.buttonPower,
        "field 'mButtonPower'", Button.class);
    target.mButtonSun = Utils.findRequiredViewAsType(source, R.id.buttonSun,
        "field 'mButtonSun'", Button.class);
    target.mLinearLock = Utils.findRequiredViewAsType(source, R.id.linearLock,
        "field 'mLinearLock'", LinearLayout.class);
    // The array order is check7 first, then check1 through check6, so checkBox[0] is check7 and
    // checkBox[i] is check i for i from 1 to 6. Code that indexes this array by day number relies
    // on that order.
    target.checkBox = Utils.arrayOf(new Button[]{
        Utils.findRequiredViewAsType(source, R.id.check7, "field 'checkBox'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.check1, "field 'checkBox'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.check2, "field 'checkBox'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.check3, "field 'checkBox'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.check4, "field 'checkBox'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.check5, "field 'checkBox'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.check6, "field 'checkBox'", Button.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentThermostatSocketAuto target = this.target;
    // target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTemp = null;
    target.mImageMonth = null;
    target.mTextMonth = null;
    target.mImageSun = null;
    target.mTextSun = null;
    target.mImageAlarm = null;
    target.mButtonLock = null;
    target.mButtonSet = null;
    target.mButtonMonth = null;
    target.mButtonPower = null;
    target.mButtonSun = null;
    target.mLinearLock = null;
    // Dropping the array releases all seven buttons at once; the individual buttons need no
    // separate clearing.
    target.checkBox = null;
  }
}
