/*
 * Connects the subtype-aware switch activity to its layout. The constructor runs when the activity
 * calls ButterKnife.bind. For each of the three ids it finds the view in source, casts it into the
 * matching ImageButton field and routes clicks through a debouncing listener to the activity's
 * onClick. unbind undoes all of this, clearing the fields and the listeners.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceSmartSwitchKP4C2_ViewBinding implements Unbinder {
  private ActivityDeviceSmartSwitchKP4C2 target;

  /**
   * These views are kept so unbind can still detach their listeners after the activity's fields
   * have been nulled.
   */
  private View switch1View;
  private View switch2View;
  private View switch3View;

  @UiThread
  public ActivityDeviceSmartSwitchKP4C2_ViewBinding(ActivityDeviceSmartSwitchKP4C2 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain all three
    // buttons, even ones the activity later hides for its subtype.
    view = Utils.findRequiredView(source, R.id.imageButtonSwitch1, "field 'mImageButtonSwitch1' and method 'onClick'");
    target.mImageButtonSwitch1 = Utils.castView(view, R.id.imageButtonSwitch1, "field 'mImageButtonSwitch1'", ImageButton.class);
    switch1View = view;
    // DebouncingOnClickListener drops a click that closely follows another; p0 is the tapped view,
    // and its id selects the case in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonSwitch2, "field 'mImageButtonSwitch2' and method 'onClick'");
    target.mImageButtonSwitch2 = Utils.castView(view, R.id.imageButtonSwitch2, "field 'mImageButtonSwitch2'", ImageButton.class);
    switch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonSwitch3, "field 'mImageButtonSwitch3' and method 'onClick'");
    target.mImageButtonSwitch3 = Utils.castView(view, R.id.imageButtonSwitch3, "field 'mImageButtonSwitch3'", ImageButton.class);
    switch3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is cleared below, a second unbind call stops here.
    if (target == null) {
      return;
    }
    target.mImageButtonSwitch1 = null;
    target.mImageButtonSwitch2 = null;
    target.mImageButtonSwitch3 = null;
    target = null;

    // Each listener holds target, so removing them drops the views' references to the activity.
    switch1View.setOnClickListener(null);
    switch1View = null;
    switch2View.setOnClickListener(null);
    switch2View = null;
    switch3View.setOnClickListener(null);
    switch3View = null;
  }

}
