package com.github.mikephil.charting.components;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stands in for MPAndroidChart 2.x's MarkerView (not served): a view the chart fills with the tapped
 * entry and draws at that point.
 */
public abstract class MarkerView extends LinearLayout {

    public MarkerView(Context context) {
        super(context);
    }

    public abstract void refreshContent(Entry e, Highlight highlight);
}
