package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stands in for MPAndroidChart 2.x's ILineDataSet (not served): what the stand-in chart reads to draw
 * a line.
 */
public interface ILineDataSet {

    String getLabel();

    int getColor();

    List<Entry> getYVals();

    boolean isDrawValuesEnabled();
}
