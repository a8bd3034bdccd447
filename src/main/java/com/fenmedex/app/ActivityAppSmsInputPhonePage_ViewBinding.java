/*
 * ButterKnife binding for ActivityAppSmsInputPhonePage: it fills tb and mPhone from source, routes
 * sign-in button clicks to the activity's onClick, and keeps that button only so unbind can remove
 * its listener.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppSmsInputPhonePage_ViewBinding implements Unbinder {
    private ActivityAppSmsInputPhonePage target;

    private View phoneSignInButtonView;

    @UiThread
    public ActivityAppSmsInputPhonePage_ViewBinding(final ActivityAppSmsInputPhonePage target, View source) {
        this.target = target;

        View view;
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.phoneSignInButton, "method 'onClick'");
        phoneSignInButtonView = view;
        // Debounced, so a quick double tap runs submitPhone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    // Clears the bound views and click listeners.
    @Override
    public void unbind() {
        ActivityAppSmsInputPhonePage target = this.target;
        // Returns early on a repeated call because target is cleared below.
        if (target == null) {
            return;
        }
        this.target = null;

        target.tb = null;
        target.mPhone = null;

        phoneSignInButtonView.setOnClickListener(null);
        phoneSignInButtonView = null;
    }
}
