package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Stands in for MPAndroidChart 2.x's YAxis (not served): whether it is shown, its label formatter and
 * an optional fixed minimum (otherwise the data's range is used).
 */
public class YAxis {

    private boolean enabled = true;
    private YAxisValueFormatter formatter;
    private Float axisMinValue;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The label text of a value, through the formatter set (plain number without one). */
    public String getFormattedLabel(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public void resetAxisMaxValue() {
    }

    public void resetAxisMinValue() {
        this.axisMinValue = null;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public Float getAxisMinValue() {
        return axisMinValue;
    }
}
