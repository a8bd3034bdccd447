/*
 * Connects the main login activity to its layout and resources. The constructor stores the phone
 * and guest buttons and three layouts in the activity's fields. It routes clicks on five buttons
 * to phoneLogin, guestLogin, register, qqLogin and wechatLogin, and reads the is_no_login flag
 * into mIsNoLogin. Each clicked view is kept in its own field so unbind can remove its listener,
 * and unbind fails if run twice.
 */
package com.fenmedex.app;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppLogin_ViewBinding implements Unbinder {
    private ActivityAppLogin target;

    @UiThread
    public ActivityAppLogin_ViewBinding(final ActivityAppLogin target, View source) {
        this.target = target;

        View view;
        // The phone and guest buttons are both a field and a click target, so the view is found
        // once, cast to Button for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.buttonPhoneLogin, "field 'mButtonPhoneLogin' and method 'phoneLogin'");
        target.mButtonPhoneLogin = Utils.castView(view, R.id.buttonPhoneLogin, "field 'mButtonPhoneLogin'", Button.class);
        phoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phoneLogin();
            }
        });
        // These three layouts are bound as fields only, with no listener.
        target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'mLayoutLogin'", LinearLayout.class);
        target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layoutPhone, "field 'mLayoutPhone'", LinearLayout.class);
        target.wechartLogin = Utils.findRequiredViewAsType(source, R.id.wechartLogin, "field 'wechartLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.buttonGuestLogin, "field 'buttonGuestLogin' and method 'guestLogin'");
        target.buttonGuestLogin = Utils.castView(view, R.id.buttonGuestLogin, "field 'buttonGuestLogin'", Button.class);
        guestLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.guestLogin();
            }
        });
        // The remaining three buttons only get listeners; their views are kept just for unbind.
        view = Utils.findRequiredView(source, R.id.buttonRegister, "method 'register'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonQQLogin, "method 'qqLogin'");
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.qqLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonWeixinLogin, "method 'wechatLogin'");
        weixinLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.wechatLogin();
            }
        });

        // The boolean comes from resources, not a view, and is read through the source view's
        // context; unbind leaves it as set.
        Resources res = source.getContext().getResources();
        target.mIsNoLogin = res.getBoolean(R.bool.is_no_login);
    }

    @Override
    public void unbind() {
        ActivityAppLogin target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mButtonPhoneLogin = null;
        target.mLayoutLogin = null;
        target.mLayoutPhone = null;
        target.wechartLogin = null;
        target.buttonGuestLogin = null;

        // Each stored view loses its listener before its reference is dropped, releasing the
        // activity held by the anonymous listeners.
        phoneLoginView.setOnClickListener(null);
        phoneLoginView = null;
        guestLoginView.setOnClickListener(null);
        guestLoginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        weixinLoginView.setOnClickListener(null);
        weixinLoginView = null;
    }

    /**
     * Views kept from the constructor only so unbind can detach their click listeners.
     */
    private View registerView;


    private View phoneLoginView;


    private View guestLoginView;


    private View qqLoginView;

    private View weixinLoginView;

}
