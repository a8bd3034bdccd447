/*
 * Connects ActivityDeviceAirCleanerK1C2's annotated fields and click methods to its layout.
 * ButterKnife.bind in the activity's onCreate creates this class, whose constructor looks up each
 * view by id, stores it in the activity's field, and gives each of the eight buttons a listener
 * that calls the matching handler. The button views are also kept here so unbind can detach those
 * listeners and null every field it filled.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityDeviceAirCleanerK1C2_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; unbind sets it to null, which also marks the binding as
     * cleared.
     */
    private ActivityDeviceAirCleanerK1C2 target;

    /**
     * Button views kept only so unbind can remove the listeners set on them.
     */
    private View sleepView;
    private View disinfectView;
    private View anionView;
    private View atomizationView;
    private View powerView;
    private View timerView;
    private View fanView;
    private View autoView;

    @UiThread
    public ActivityDeviceAirCleanerK1C2_ViewBinding(final ActivityDeviceAirCleanerK1C2 targetActivity, View source) {
        target = targetActivity;

        // Find and assign the views.
        targetActivity.mImageViewBackground = Utils.findRequiredViewAsType(source, R.id.imageViewBackground, "field 'mImageViewBackground'", ImageView.class);
        targetActivity.mImageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'mImageView9'", ImageView.class);
        targetActivity.mTextViewAirQuality = Utils.findRequiredViewAsType(source, R.id.textViewAirQuality, "field 'mTextViewAirQuality'", TextView.class);
        targetActivity.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
        targetActivity.mImageViewChildLock = Utils.findRequiredViewAsType(source, R.id.imageViewChildLock, "field 'mImageViewChildLock'", ImageView.class);
        targetActivity.mTextRSSI = Utils.findRequiredViewAsType(source, R.id.textRSSI, "field 'mTextRSSI'", TextView.class);
        targetActivity.mImageRIIS = Utils.findRequiredViewAsType(source, R.id.imageRIIS, "field 'mImageRIIS'", ImageView.class);
        targetActivity.mRelativeRSSI = Utils.findRequiredViewAsType(source, R.id.relativeRSSI, "field 'mRelativeRSSI'", RelativeLayout.class);
        targetActivity.mTextViewGasify = Utils.findRequiredViewAsType(source, R.id.textViewGasify, "field 'mTextViewGasify'", TextView.class);
        targetActivity.mTextViewWet = Utils.findRequiredViewAsType(source, R.id.textViewWet, "field 'mTextViewWet'", TextView.class);
        targetActivity.mTextViewMeshAge = Utils.findRequiredViewAsType(source, R.id.textViewMeshAge, "field 'mTextViewMeshAge'", TextView.class);
        targetActivity.mTextViewTimer = Utils.findRequiredViewAsType(source, R.id.textViewTimer, "field 'mTextViewTimer'", TextView.class);

        // For each button assign the click action.
        View view = Utils.findRequiredView(source, R.id.buttonSleep, "field 'mButtonSleep' and method 'onSleepClick'");
        targetActivity.mButtonSleep = Utils.castView(view, R.id.buttonSleep, "field 'mButtonSleep'", Button.class);
        sleepView = view;
        // DebouncingOnClickListener drops a tap that follows the previous one too closely and
        // otherwise calls doClick, which forwards to the activity method.
        sleepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onSleepClick();
            }
        });

        // The remaining buttons repeat the same steps: find, cast into the field, keep the view,
        // attach the listener.
        view = Utils.findRequiredView(source, R.id.buttonDisinfect, "field 'mButtonDisinfect' and method 'onDisinfectClick'");
        targetActivity.mButtonDisinfect = Utils.castView(view, R.id.buttonDisinfect, "field 'mButtonDisinfect'", Button.class);
        disinfectView = view;
        disinfectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onDisinfectClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonAnion, "field 'mButtonAnion' and method 'onAnionClick'");
        targetActivity.mButtonAnion = Utils.castView(view, R.id.buttonAnion, "field 'mButtonAnion'", Button.class);
        anionView = view;
        anionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onAnionClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonAtomization, "field 'mButtonAtomization' and method 'onAtomizationClick'");
        targetActivity.mButtonAtomization = Utils.castView(view, R.id.buttonAtomization, "field 'mButtonAtomization'", Button.class);
        atomizationView = view;
        atomizationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onAtomizationClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonPower, "field 'mButtonPower' and method 'onPowerClick'");
        targetActivity.mButtonPower = Utils.castView(view, R.id.buttonPower, "field 'mButtonPower'", Button.class);
        powerView = view;
        powerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onPowerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonTimer, "field 'mButtonTimer' and method 'onTimerClick'");
        targetActivity.mButtonTimer = Utils.castView(view, R.id.buttonTimer, "field 'mButtonTimer'", Button.class);
        timerView = view;
        timerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onTimerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonFan, "field 'mButtonFan' and method 'onFanClick'");
        targetActivity.mButtonFan = Utils.castView(view, R.id.buttonFan, "field 'mButtonFan'", Button.class);
        fanView = view;
        fanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onFanClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonAuto, "field 'mButtonAuto' and method 'onAutoClick'");
        targetActivity.mButtonAuto = Utils.castView(view, R.id.buttonAuto, "field 'mButtonAuto'", Button.class);
        autoView = view;
        autoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onAutoClick();
            }
        });

        // Find the top bar.
        targetActivity.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", Toolbar.class);
    }

  @Override
  public void unbind() {
    // A second call finds target null and returns, so unbind can run more than once.
    if (target == null) {
      return;
    }
    // Nulls every field the constructor assigned, so the activity no longer holds views after
    // unbinding.
    target.mButtonAnion = null;
    target.mButtonAtomization = null;
    target.mButtonAuto = null;
    target.mButtonDisinfect = null;
    target.mButtonFan = null;
    target.mButtonPower = null;
    target.mButtonSleep = null;
    target.mButtonTimer = null;
    target.mImageRIIS = null;
    target.mImageView9 = null;
    target.mImageViewBackground = null;
    target.mImageViewChildLock = null;
    target.mRelativeRSSI = null;
    target.mTb = null;
    target.mTextRSSI = null;
    target.mTextView2 = null;
    target.mTextViewAirQuality = null;
    target.mTextViewGasify = null;
    target.mTextViewMeshAge = null;
    target.mTextViewTimer = null;
    target.mTextViewWet = null;
    target = null;

    // The listeners capture targetActivity, so clearing them removes the views' references to it.
    // These fields are set in the constructor, so they are non-null whenever target was.
    sleepView.setOnClickListener(null);
    sleepView = null;
    disinfectView.setOnClickListener(null);
    disinfectView = null;
    anionView.setOnClickListener(null);
    anionView = null;
    atomizationView.setOnClickListener(null);
    atomizationView = null;
    powerView.setOnClickListener(null);
    powerView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    fanView.setOnClickListener(null);
    fanView = null;
    autoView.setOnClickListener(null);
    autoView = null;
  }
}
