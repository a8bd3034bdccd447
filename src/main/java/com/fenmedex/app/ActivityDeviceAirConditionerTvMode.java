/*
 * Shows a television-style remote screen. ButterKnife wires its direction, confirm, switch, mute,
 * home and back buttons, but their handlers are empty; only the menu icon acts. The menu opens a
 * bottom PopupWindow with air-mode, remote-learning and cancel entries and dims the activity
 * window to half opacity while it shows; onDismiss restores full opacity. Choosing air mode
 * finishes the activity, and every entry closes the popup.
 */
package com.fenmedex.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

public class ActivityDeviceAirConditionerTvMode extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    private PopupWindow popupWindow;
    @BindView(R.id.imageHomePage)
    ImageView imageHomePage;
    @BindView(R.id.tb)
    Toolbar tb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_air_conditioner_socket_tv_mode);
        ButterKnife.bind(this);
        initWidgets();
        initToolbar();
    }

    private void initWidgets() {
    }

    private void initToolbar() {
        // The status bar is made transparent before the toolbar becomes the action bar.
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setSupportActionBar(tb);
    }

    @OnClick(R.id.buttonSwitch)
    public void onSwitchClicked() {
    }

    @OnClick(R.id.buttonMute)
    public void onMuteClicked() {
    }

    @OnClick(R.id.buttonSure)
    public void onSureClicked() {
    }

    @OnClick(R.id.buttonTop)
    public void onTopClicked() {
    }

    @OnClick(R.id.buttonLeft)
    public void onLeftClicked() {
    }

    @OnClick(R.id.buttonRight)
    public void onRightClicked() {
    }

    @OnClick(R.id.buttonBottom)
    public void onBottomClicked() {
    }

    @OnClick(R.id.imageHomePage)
    public void onHomePageClicked() {
    }

    @OnClick(R.id.imageMenu)
    public void onMenuClicked() {
        showBottomMenu();
    }

    @OnClick(R.id.imageBack)
    public void onBackClicked() {
    }

    /**
     * Builds a new popup on every menu tap and stores it in popupWindow, which onClick later
     * dismisses. The last constructor argument makes it focusable, so it takes key and touch focus
     * while shown. imageHomePage only supplies the window for showAtLocation, which places the
     * popup at the bottom of the screen.
     */
    private void showBottomMenu() {
        View popupView = View.inflate(this, R.layout.device_air_conditioner_socket_tv_mode_bottom_window, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
        popupWindow.showAtLocation(imageHomePage, Gravity.BOTTOM, 0, 0);
        popupWindow.setBackgroundDrawable(
                new ColorDrawable());
        // The dimming is undone only in onDismiss, so the popup must close through dismiss for the
        // window to return to full opacity.
        UiUtils.setWindowAlpha(this, 0.5f);
        popupWindow.setOnDismissListener(this);
        TextView textAir = popupView.findViewById(R.id.textAirMode);
        TextView textRemote = popupView.findViewById(R.id.textRemoteLearning);
        TextView textCancel = popupView.findViewById(R.id.textCancel);

        textAir.setOnClickListener(this);
        textRemote.setOnClickListener(this);
        textCancel.setOnClickListener(this);
    }

    @Override
    public void onDismiss() {
        UiUtils.setWindowAlpha(this, 1f);
    }

    @Override
    public void onClick(View v) {
        // Only textAirMode has its own action; the remote-learning and cancel entries just reach
        // the dismiss below, which triggers onDismiss and restores the alpha.
        switch (v.getId()) {
            case R.id.textAirMode:
                finish();
                break;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
