/*
 * Shows a full-screen splash layout and, 650 ms after a resume, opens ActivityAppAdvent and closes
 * itself without a transition animation. onPostResume schedules that step on a handler shared with
 * onPause, which cancels it, so the advert screen opens only if the splash stays in front for the
 * whole delay.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.SignUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

public class ActivityAppSplash extends BaseActivity {
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.APPTheme_FullScreen);

        setContentView(R.layout.activity_app_splash);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        logSignature();

        disableMenuKey();

        // Drops any step queued by an earlier resume, so at most one is pending.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAdvertActivity();
            }
        }, 650);
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void logSignature() {
        Logger.i("APP签名为:" + SignUtils.getSignatureMd5(this));
    }

    private void disableMenuKey() {
        UiUtils.disablePermanentMenuKey(ActivityAppSplash.this);
    }


    private void openAdvertActivity() {
        // finish follows startActivity so that Back from the advert screen does not return to the
        // splash.
        startActivity(new Intent(this, ActivityAppAdvent.class));

        // 关闭启动页面
        finish();
        // 关闭动画
        overridePendingTransition(0, 0);
    }
}
