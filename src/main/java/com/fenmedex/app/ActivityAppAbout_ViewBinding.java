/*
 * Binds ActivityAppAbout's version text, URL text and toolbar to views in the inflated layout. It
 * sends clicks on the disclaimer and privacy policy buttons to the activity's handlers, passing on
 * the clicked view. unbind clears those fields and listeners.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppAbout_ViewBinding implements Unbinder {
    private ActivityAppAbout target;

    private View viewPrivacyPolicy;
    private View viewDisclaimer;

    @UiThread
    public ActivityAppAbout_ViewBinding(final ActivityAppAbout target, View source) {
        this.target = target;

        View view;
        // Missing ids or wrong view types make binding throw at once, so the activity never runs
        // with these fields null.
        target.mTextVersionName = Utils.findRequiredViewAsType(
                source,
                R.id.aboutVersion,
                "field 'mTextVersionName'",
                TextView.class
        );
        target.mTextViewURL = Utils.findRequiredViewAsType(source, R.id.textViewURL, "field 'mTextViewURL'", TextView.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.buttonDisclaimer, "method 'onButtonDisclaimerClick'");
        viewDisclaimer = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap starts the web page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonDisclaimerClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPrivacyPolicy, "method 'onButtonPrivacyPolicyClick'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonPrivacyPolicyClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAppAbout target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextVersionName = null;
        target.mTextViewURL = null;
        target.tb = null;

        // Both button listeners are removed and their references dropped, so neither view keeps
        // the activity reachable.
        viewDisclaimer.setOnClickListener(null);
        viewDisclaimer = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
    }
}
