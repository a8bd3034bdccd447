/*
 * Binds the phone-code sign-in screen's views to fields of ActivityAppSmsPhoneCode and routes taps
 * on its two buttons to the activity. The constructor looks up the toolbar, both text inputs and
 * both buttons in source, then attaches debouncing click listeners; unbind detaches those
 * listeners and drops the activity reference.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppSmsPhoneCode_ViewBinding implements Unbinder {
    private ActivityAppSmsPhoneCode target;

    /**
     * Held so that unbind can remove the listeners set on these two buttons.
     */
    private View codeButtonView;
    private View doneButtonView;

    @UiThread
    public ActivityAppSmsPhoneCode_ViewBinding(final ActivityAppSmsPhoneCode target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source or the view has another
        // type, so a layout mismatch shows up at bind time.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mEditPhone'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.code, "field 'mButtonCode' and method 'OnCodeClick'");
        target.mButtonCode = Utils.castView(view, R.id.code, "field 'mButtonCode'", Button.class);
        codeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCodeClick();
            }
        });
        target.mEditTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'mEditTextCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.phoneSignInButton, "field 'mButtonOK' and method 'onDoneClick'");
        target.mButtonOK = Utils.castView(view, R.id.phoneSignInButton, "field 'mButtonOK'", Button.class);
        doneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the code button's handler, this one receives the tapped view.
                target.onDoneClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        codeButtonView.setOnClickListener(null);
        doneButtonView.setOnClickListener(null);
        target = null;
    }
}
