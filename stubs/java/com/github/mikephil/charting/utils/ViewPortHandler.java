package com.github.mikephil.charting.utils;

/**
 * Stands in for MPAndroidChart 2.x's ViewPortHandler (not served): only the type handed to
 * ValueFormatter; it carries the chart's drawing area.
 */
public class ViewPortHandler {

    public float left, top, right, bottom;
}
