package com.fenmedex.app.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The marker the charts show over a tapped point: one line of text, worded by the chart's
 * getMarkerText.
 */
public abstract class ChartMarkerView extends MarkerView {

    private final TextView textMarker;

    public ChartMarkerView(Context context) {
        super(context);
        textMarker = new TextView(context);
        addView(textMarker);
    }

    public abstract String getMarkerText(float value, Entry e, Highlight highlight);

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        textMarker.setText(getMarkerText(e.getVal(), e, highlight));
    }
}
