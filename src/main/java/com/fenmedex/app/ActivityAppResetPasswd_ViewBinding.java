/*
 * Connects ActivityAppResetPasswd to its layout: the constructor looks up the toolbar, the phone
 * layout and both password fields by id, stores them in the activity's fields, and routes clicks
 * on the phone sign-in button to the activity's onClick. unbind reverses this by nulling those
 * fields and removing the click listener.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppResetPasswd_ViewBinding implements Unbinder {
    private ActivityAppResetPasswd target;

    /**
     * Kept so that unbind can detach the listener the constructor installed.
     */
    private View viewPhoneSignInButton;

    @UiThread
    public ActivityAppResetPasswd_ViewBinding(final ActivityAppResetPasswd target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
        // field name goes into that message.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextInputLayout.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        target.mPasswordComfirm = Utils.findRequiredViewAsType(source, R.id.passwordComfirm, "field 'mPasswordComfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.phoneSignInButton, "method 'onClick'");
        viewPhoneSignInButton = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
        // once.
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
        ActivityAppResetPasswd target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.mPhone = null;
        target.mPassword = null;
        target.mPasswordComfirm = null;

        viewPhoneSignInButton.setOnClickListener(null);
        viewPhoneSignInButton = null;
    }
}
