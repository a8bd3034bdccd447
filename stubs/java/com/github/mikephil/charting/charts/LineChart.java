package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stands in for MPAndroidChart 2.x's LineChart (not served). A plain View that draws the data it is given
 * as straight lines over the x labels, with the left axis' lowest/highest labels, the values where a set
 * asks for them, a legend line per set and, after a tap, the marker at the nearest point. Zoom, drag and
 * animation are not done: the whole range is always shown.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Only handed to callers: this stub never draws a right axis, while the library draws one
     * unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final float[] offsets = new float[4];
    private String noDataText = "No chart data available.";
    private String description;
    private LineData data;
    private MarkerView markerView;
    private Entry highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the library switches the view's layer type between hardware and software.
     */
    public void setHardwareAccelerationEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Ignored: this stub draws no grid background in any case.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setVisibleXRangeMinimum(float minXRange) {
    }

    public void fitScreen() {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(String text) {
        description = text;
    }

    /** The offsets are given in dp and kept in pixels. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        offsets[0] = left * density;
        offsets[1] = top * density;
        offsets[2] = right * density;
        offsets[3] = bottom * density;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    private float textSize() {
        return 12 * getResources().getDisplayMetrics().scaledDensity;
    }

    // The plot area: left, top, right, bottom (room for axis labels and one legend line per set).
    private float[] area() {
        float t = textSize();
        int sets = data == null ? 0 : data.getDataSets().size();
        return new float[]{offsets[0] + (axisLeft.isEnabled() ? 4 * t : t / 2), offsets[1] + t,
                getWidth() - offsets[2] - t, getHeight() - offsets[3] - (sets + 2) * t * 1.2f};
    }

    // Lowest and highest y: the axis minimum if one is set, else the data's; never an empty range.
    private float[] range() {
        // The range is the exact lowest and highest value (or the set minimum), so the lines touch
        // the top and bottom of the plot area; the library's YAxis adds space above and below by
        // default.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (axisLeft.getAxisMinValue() != null) {
            min = axisLeft.getAxisMinValue();
        }
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    private float px(float[] a, int xIndex) {
        int n = Math.max(2, data.getXVals().size());
        return a[0] + (a[2] - a[0]) * xIndex / (n - 1);
    }

    private float py(float[] a, float[] r, float val) {
        return a[3] - (a[3] - a[1]) * (val - r[0]) / (r[1] - r[0]);
    }

    private boolean hasData() {
        return data != null && !data.getXVals().isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = textSize();
        paint.setTextSize(t);
        paint.setStrokeWidth(t / 6);
        if (!hasData()) {
            paint.setColor(Color.DKGRAY);
            // Drawn left-aligned at mid-height; the library centres the no-data text in the view.
            canvas.drawText(noDataText, t, getHeight() / 2f, paint);
            return;
        }
        float[] a = area();
        float[] r = range();
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(a[0], a[3], a[2], a[3], paint);
        if (axisLeft.isEnabled()) {
            canvas.drawText(axisLeft.getFormattedLabel(r[1]), offsets[0], a[1] + t / 2, paint);
            canvas.drawText(axisLeft.getFormattedLabel(r[0]), offsets[0], a[3], paint);
        }
        List<String> xVals = data.getXVals();
        int step = Math.max(1, xVals.size() / 6);
        for (int i = 0; i < xVals.size(); i += step) {
            canvas.drawText(xVals.get(i), px(a, i) - t / 2, a[3] + t * 1.2f, paint);
        }
        float legendY = a[3] + t * 2.4f;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            paint.setColor(set.getColor());
            Entry last = null;
            for (Entry e : set.getYVals()) {
                if (last != null) {
                    canvas.drawLine(px(a, last.getXIndex()), py(a, r, last.getVal()), px(a, e.getXIndex()), py(a, r, e.getVal()), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = data.getValueFormatter() != null
                            ? data.getValueFormatter().getFormattedValue(e.getVal(), e, s, null) : String.valueOf(e.getVal());
                    canvas.drawText(text, px(a, e.getXIndex()), py(a, r, e.getVal()) - t / 3, paint);
                }
                last = e;
            }
            canvas.drawText("\u2014 " + set.getLabel(), a[0], legendY + s * t * 1.2f, paint);
        }
        if (description != null) {
            canvas.drawText(description, a[2] - paint.measureText(description), getHeight() - offsets[3], paint);
        }
        if (markerView != null && highlighted != null) {
            canvas.save();
            // The marker's left edge goes at the point and its bottom edge at the point's height;
            // the library places it through the marker's own x and y offsets.
            canvas.translate(px(a, highlighted.getXIndex()), py(a, r, highlighted.getVal()) - markerView.getHeight());
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    /** A tap highlights the point nearest to it and fills the marker view with it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !hasData()) {
            return true;
        }
        float[] a = area();
        float[] r = range();
        float best = Float.MAX_VALUE;
        Highlight highlight = null;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            for (Entry e : data.getDataSets().get(s).getYVals()) {
                float d = Math.abs(px(a, e.getXIndex()) - event.getX()) * 1000 + Math.abs(py(a, r, e.getVal()) - event.getY());
                if (d < best) {
                    best = d;
                    highlighted = e;
                    highlight = new Highlight(e.getXIndex(), s);
                }
            }
        }
        if (markerView != null && highlight != null) {
            markerView.refreshContent(highlighted, highlight);
            markerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        }
        invalidate();
        return true;
    }
}
