/*
 * Shows a full-screen layout and, each time it resumes, posts a 350 ms delayed switch to the login
 * screen; pausing cancels that post, so the switch only happens while the screen stays in front.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.xinfeng.R;

/**
 * Full-screen splash that hands over to the login chooser ActivityAppLogin (the welcome screen) after a short delay.
 */
public class ActivityAppAdvent extends BaseActivity {

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.APPTheme_FullScreen);
        setContentView(R.layout.activity_app_advert);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A new Handler is made on each resume; onPause removes its pending callback, so a quick
        // pause and resume restarts the full 350 ms wait.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                openWelcome();
            }
        }, 350);
    }

    private void openWelcome() {
        Intent intent = new Intent(this, ActivityAppLogin.class);
        startActivity(intent);
        finish();
        //APP轻动画：淡入/淡出
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
