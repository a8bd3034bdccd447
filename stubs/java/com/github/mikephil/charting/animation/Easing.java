package com.github.mikephil.charting.animation;

/**
 * Stands in for MPAndroidChart 2.x's Easing (not served): only the option name the charts pass to
 * animateX; the stand-in chart draws without animating.
 */
public class Easing {

    public enum EasingOption {
        EaseOutCubic
    }
}
