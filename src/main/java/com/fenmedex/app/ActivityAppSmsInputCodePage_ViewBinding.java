/*
 * ButterKnife binding for ActivityAppSmsInputCodePage: the constructor looks up each view by id in
 * source, writes it into the activity's package-visible fields and routes the OK and retry buttons
 * to the activity's click methods. The two button views are kept only so unbind can detach their
 * listeners; unbind then clears every field it set.
 */
package com.fenmedex.app;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppSmsInputCodePage_ViewBinding implements Unbinder {
    private ActivityAppSmsInputCodePage target;

    private View buttonOkView;
    private View buttonRetryView;

    @UiThread
    public ActivityAppSmsInputCodePage_ViewBinding(final ActivityAppSmsInputCodePage target, View source) {
        this.target = target;

        View view;
        // The quoted text names the binding in the error raised when the id is missing or the view
        // has another type.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'mTextViewPhone'", TextView.class);
        target.mEditTextCode = Utils.findRequiredViewAsType(source , R.id.editTextCode, "field 'mEditTextCode'", EditText.class);
        target.mTextViewTimer = Utils.findRequiredViewAsType(source, R.id.textViewTimer, "field 'mTextViewTimer'", TextView.class);
        target.mRetryViewGroup = Utils.findRequiredViewAsType(source, R.id.retryViewGroup, "field 'mRetryViewGroup'", LinearLayout.class);
        // The OK view backs both a field and a click method, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mButtonOk' and method 'onButtonOkClick'");
        target.mButtonOk = Utils.castView(view, R.id.buttonOk, "field 'mButtonOk'", Button.class);
        buttonOkView = view;
        // DebouncingOnClickListener ignores further clicks until the current one is processed, so
        // a quick double tap starts one checkPin request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonOkClick(v);
            }
        });
        // The retry button has no field in the activity; it is looked up only for its click
        // method.
        buttonRetryView = Utils.findRequiredView(source, R.id.buttonRetry, "method 'onButtonRetryClick'");
        buttonRetryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonRetryClick(v);
            }
        });
    }

    // Clears the bound views and click listeners.
    @Override
    public void unbind() {
        ActivityAppSmsInputCodePage target = this.target;
        // A repeated unbind returns here, since the first call clears target.
        if (target == null) {
            return;
        }
        this.target = null;

        target.tb = null;
        target.mTextViewPhone = null;
        target.mEditTextCode = null;
        target.mTextViewTimer = null;
        target.mRetryViewGroup = null;
        target.mButtonOk = null;

        buttonOkView.setOnClickListener(null);
        buttonOkView = null;
        buttonRetryView.setOnClickListener(null);
        buttonRetryView = null;
    }
}
