/*
 * Shows a signal-quality caption for an RSSI value, then plays a timed fade-and-slide animation on
 * the given TextView and hides the view when it ends. The caption strings are read once from the
 * application's resources when the class is first loaded.
 */
package com.fenmedex.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

/**
 * 动态信号文字车
 */

public class SignalTextAnimator {

    /**
     * Ordered from poor (0) to great (3); showSignalStrength picks the entry by RSSI band.
     */
    private static String[] signalTexts = { MyApplication.getApplication().getString(R.string.text_signal_msg_poor),
            MyApplication.getApplication().getString(R.string.text_signal_msg_general),
            MyApplication.getApplication().getString(R.string.text_signal_msg_good),
            MyApplication.getApplication().getString(R.string.text_signal_msg_great)};
    private static int [] iconIds={R.drawable.device_rssi1,
            R.drawable.device_rssi2,
            R.drawable.device_rssi3,
            R.drawable.device_rssi4};
    /**
     * Used only to turn the 30 dp slide distance into pixels.
     */
    private Context context;

    public SignalTextAnimator(Context context) {
        this.context = context;
    }

    /**
     * 动态显示文字变换效果
     */
    public void showSignalStrength(int rssi, final TextView textView){
        // The bands cover -100 to 0: -70 falls in (-80, -60] and shows signalTexts[1]. A value
        // outside them, such as -110 or 5, leaves the old text but still runs the animation.
        if (rssi>=-100&&rssi<=-80) {
            textView.setText(signalTexts[0]);
        }
        if (rssi>-80&&rssi<=-60) {
            textView.setText(signalTexts[1]);
        }
        if (rssi>-60&&rssi<=-30) {
            textView.setText(signalTexts[2]);
        }
        if (rssi>-30&&rssi<=0) {
            textView.setText(signalTexts[3]);
        }
        //设置动画
        AnimatorSet animatorSet = new AnimatorSet();
        //从不可见→可见 动画
        ObjectAnimator invisibleHoldAnimator = ObjectAnimator.ofFloat(textView,"alpha", 0.0f, 0.0f).setDuration(600);
        ObjectAnimator invisibleToVisibleAnimator = ObjectAnimator.ofFloat(textView,"alpha", 0.0f, 1.0f);
        invisibleToVisibleAnimator.setDuration(800);

        //可见→可见（静止） 动画
        ObjectAnimator visibleToVisibleAnimator = ObjectAnimator.ofFloat(textView,"alpha", 1.0f, 1.0f).setDuration(2000);

        //可见→不可见（缓慢消失） 动画
        ObjectAnimator visibleToInvisibleAnimator = ObjectAnimator.ofFloat(textView,"alpha", 1.0f, 0.0f);
        visibleToInvisibleAnimator.setDuration(600);

        ObjectAnimator slideDownAnimator = ObjectAnimator.ofFloat(textView,"translationY", -UiUtils.dp2px(context,30),0).setDuration(800);
        ObjectAnimator slideUpAnimator = ObjectAnimator.ofFloat(textView,"translationY", 0, -UiUtils.dp2px(context,30)).setDuration(600);

        // Timeline: 600 ms hidden, then 800 ms of fade-in while sliding down from 30 dp above to
        // rest, 2000 ms fully visible, then 600 ms of fade-out while sliding back up; 4000 ms in
        // all.
        animatorSet.play(invisibleHoldAnimator).before(invisibleToVisibleAnimator);
        animatorSet.play(invisibleToVisibleAnimator).with(slideDownAnimator);
        animatorSet.play(visibleToVisibleAnimator).after(invisibleToVisibleAnimator);
        animatorSet.play(visibleToInvisibleAnimator).with(slideUpAnimator).after(visibleToVisibleAnimator);
        animatorSet.start();
        //动画执行完毕，隐藏view
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView.setVisibility(View.GONE);
            }
        });

    }
}
