/*
 * Connects the thermostat activity's layout views to its fields and sends clicks on five of those
 * views to the activity's handler methods, then reverses both on unbind. The constructor looks up
 * each view by id in source and casts it to the field's type. For the five clickable views it also
 * keeps its own reference and attaches a click listener. unbind clears the target reference, nulls
 * every bound field and then detaches the five listeners, so the constructor must have run first.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceThermostatKP1C3_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled in; a null value marks this binding as already unbound.
	 */
	private ActivityDeviceThermostatKP1C3 target;

	@UiThread
	public ActivityDeviceThermostatKP1C3_ViewBinding(ActivityDeviceThermostatKP1C3
			                                                 target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from source, and the description string is
		// used in that error message; it names both the field and the handler because this one
		// view serves both.
		view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method " +
				                                      "'onButtonPowerClicked'");
		target.mButtonPower = Utils.castView(view, R.id.buttonPower, "field 'mButtonPower'", Button.class);
		// Kept here because unbind nulls the activity's mButtonPower before it removes the
		// listener, so the view must still be reachable from this binding.
		mButtonPowerView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
		// onButtonPowerClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Uses the constructor parameter captured by the anonymous class, not this.target,
				// so the listener references the activity until unbind removes it.
				target.onButtonPowerClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.buttonMode, "field 'mButtonMode' and method 'onButtonModeClicked'");
		target.mButtonMode = Utils.castView(view, R.id.buttonMode, "field 'mButtonMode'", Button.class);
		mButtonModeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onButtonModeClicked();
			}
		});
		// findRequiredViewAsType does the lookup and the cast in one step; it is used for views
		// without click handlers, so no separate View reference is kept for them.
		target.mImageRing = Utils.findRequiredViewAsType(source, R.id.imageRing, "field 'mImageRing'", ImageView.class);
		target.mTextActualWet = Utils.findRequiredViewAsType(source, R.id.textActualWet, "field 'mTextActualWet'", TextView.class);
		target.mLayoutActualWet = Utils.findRequiredViewAsType(source, R.id.layoutActualWet,
		                              "field 'mLayoutActualWet'", LinearLayout.class);
		target.mTextActualTemp = Utils.findRequiredViewAsType(source, R.id.textActualTemp, "field 'mTextActualTemp'", TextView.class);
		target.mTextMode = Utils.findRequiredViewAsType(source, R.id.textMode, "field 'mTextMode'", TextView.class);
		target.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textRSSI, "field 'mTextRSSI'", TextView.class);
		target.mImageRIIS = Utils.findRequiredViewAsType(source, R.id.imageRIIS, "field 'mImageRIIS'", ImageView.class);
		target.mRelativeRSSI = Utils.findRequiredViewAsType(source, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.buttonSmart, "field 'mButtonSmart' and method 'onButtonSmartClicked'");
		target.mButtonSmart = Utils.castView(view, R.id.buttonSmart, "field 'mButtonSmart'", Button.class);
		mButtonSmartView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onButtonSmartClicked();
			}
		});
		target.mTextTargetTemp = Utils.findRequiredViewAsType(source, R.id.textTargetTemp, "field 'mTextTargetTemp'", TextView.class);
		// A LinearLayout rather than a Button receives clicks here, and it is cast to LinearLayout
		// to match the field.
		view = Utils.findRequiredView(source, R.id.layoutTargetTemp,
		           "field 'mLayoutTargetTemp' and method 'onLayoutTargetTempClicked'");
		target.mLayoutTargetTemp = Utils.castView(view, R.id.layoutTargetTemp, "field 'mLayoutTargetTemp'", LinearLayout.class);
		mLayoutTargetTempView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLayoutTargetTempClicked();
			}
		});
		target.mTextNextTime = Utils.findRequiredViewAsType(source, R.id.textNextTime, "field 'mTextNextTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onButtonFanClicked'");
		target.mButtonFan = Utils.castView(view, R.id.buttonFan, "field 'mButtonFan'", Button.class);
		mButtonFanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onButtonFanClicked();
			}
		});
		target.mImageLock = Utils.findRequiredViewAsType(source, R.id.imageLock, "field 'mImageLock'", ImageView.class);
		target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layoutBackground,
		                              "field 'layoutBackground'", LinearLayout.class);
		target.mImageAntifreeze = Utils.findRequiredViewAsType(source, R.id.imageAntifreeze,
		                              "field 'mImageAntifreeze'", ImageView.class);
	}

	/**
	 * Only the five views with click listeners are stored, one field per listener that unbind must
	 * detach.
	 */
	private View mButtonPowerView;
	private View mButtonModeView;
	private View mButtonSmartView;
	private View mLayoutTargetTempView;
	private View mButtonFanView;

	@Override
	public void unbind() {
		ActivityDeviceThermostatKP1C3 target = this.target;
		// Makes a second unbind a no-op instead of failing on the already-nulled View fields
		// below.
		if (target == null) return;
		this.target = null;

		target.mButtonPower = null;
		target.mButtonMode = null;
		target.mImageRing = null;
		target.mTextActualWet = null;
		target.mLayoutActualWet = null;
		target.mTextActualTemp = null;
		target.mTextMode = null;
		target.mTextRSSI = null;
		target.mImageRIIS = null;
		target.mRelativeRSSI = null;
		target.mButtonSmart = null;
		target.mTextTargetTemp = null;
		target.mLayoutTargetTemp = null;
		target.mTextNextTime = null;
		target.mButtonFan = null;
		target.mImageLock = null;
		target.layoutBackground = null;
		target.mImageAntifreeze = null;

		// Removing the listener drops the anonymous class that holds the activity, so a view that
		// outlives the activity no longer keeps it in memory.
		mButtonPowerView.setOnClickListener(null);
		mButtonPowerView = null;
		mButtonModeView.setOnClickListener(null);
		mButtonModeView = null;
		mButtonSmartView.setOnClickListener(null);
		mButtonSmartView = null;
		mLayoutTargetTempView.setOnClickListener(null);
		mLayoutTargetTempView = null;
		mButtonFanView.setOnClickListener(null);
		mButtonFanView = null;
	}
}
