package com.fenmedex.app.widget;

import android.animation.ValueAnimator;

/**
 * Pauses and resumes the animation it listens to, so a running ring can stop where it is and go on
 * from there.
 */
public class RingAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private ValueAnimator animator;
    private boolean paused = false;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator = animation;
        if (paused && !animation.isPaused()) {
            animation.pause();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        paused = false;
        if (animator != null) {
            animator.resume();
        }
    }
}
