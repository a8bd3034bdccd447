package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart 2.x's Legend (not served): the stand-in chart writes the legend as one
 * line per data set.
 */
public class Legend {

    public void setWordWrapEnabled(boolean enabled) {
    }
}
