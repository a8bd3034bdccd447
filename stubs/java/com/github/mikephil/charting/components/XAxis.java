package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart 2.x's XAxis (not served): the stand-in chart always writes the first and
 * last x labels and draws no grid.
 */
public class XAxis {

    public void setDrawAxisLine(boolean enabled) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
