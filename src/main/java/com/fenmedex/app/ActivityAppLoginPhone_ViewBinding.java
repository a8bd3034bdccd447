/*
 * Connects the login-phone activity to its layout. The constructor looks up the toolbar and both
 * text fields by id, stores them in the activity, and sends clicks on register, forget and sign-in
 * to the activity's onClick. The three clicked views are kept so unbind can detach their listeners
 * and clear every reference it set.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppLoginPhone_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    private ActivityAppLoginPhone target;

    private View registerView;
    private View forgetView;
    private View signInView;

    @UiThread
    public ActivityAppLoginPhone_ViewBinding(final ActivityAppLoginPhone target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout; the quoted text names the field
        // or method in that error.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
        registerView = view;
        // Clicks go through DebouncingOnClickListener, which ignores a repeat click arriving
        // before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget, "method 'onClick'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.phoneSignInButton, "method 'onClick'");
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityAppLoginPhone target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tb = null;
        target.mPhone = null;
        target.mPassword = null;

        registerView.setOnClickListener(null);
        registerView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        signInView.setOnClickListener(null);
        signInView = null;
    }
}
