package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stands in for MPAndroidChart 2.x's LineData (not served): the x labels and the lines drawn over them.
 */
public class LineData {

    private final List<String> xVals;
    private final List<ILineDataSet> dataSets;
    private float valueTextSize = 10f;
    private ValueFormatter valueFormatter;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /**
     * Only stored here; MPAndroidChart's LineData hands the size on to each of its data sets.
     */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
