/*
 * Holds two temperatures in the 5–35 range, moon and sun, drawn as the upper and lower half rings;
 * drawMoonArc picks which one a drag sets and which ring is highlighted. A drag maps the touch's
 * horizontal position to a value and reports onValueChanging on each event and both values on
 * release. onTouched fires on every press, even while the dial is closed or not focusable.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Temperature dial with two half rings: the upper one for the moon temperature, the lower
 * one for the sun temperature. Dragging across it sets the value of the ring in use; it takes
 * input only while open and focusable (the page makes it focusable when unlocked).
 */
public class DoubleSemicircleSeekBView extends View {

    public static final int MIN = 5;
    public static final int MAX = 35;

    public interface ValueChangedListener {
        void onTouched();

        void onValueChanging(int value);

        void onValueChanged(int moon, int sun);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueChangedListener listener;
    private boolean drawMoonArc = true;
    private boolean open = false;
    private int moon = MIN;
    private int sun = MIN;

    public DoubleSemicircleSeekBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public void setOnValueChangedListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    public boolean getDrawMoonArc() {
        return drawMoonArc;
    }

    public void setDrawMoonArc(boolean drawMoonArc) {
        this.drawMoonArc = drawMoonArc;
        invalidate();
    }

    public void setOpen(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setMoon(int moon) {
        this.moon = moon;
        invalidate();
    }

    public void setSun(int sun) {
        this.sun = sun;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouched();
        }
        // When locked or not yet laid out, the gesture is still consumed so nothing beneath
        // reacts, and the width check keeps the division below from dividing by zero.
        if (!open || !isFocusable() || getWidth() == 0) {
            return true;
        }
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        // Clamped x scales linearly across the width: with width 300, x = 150 gives 5 + round(15)
        // = 20, and anything past the right edge gives 35.
        int value = MIN + Math.round(x * (MAX - MIN) / getWidth());
        if (drawMoonArc) {
            moon = value;
        } else {
            sun = value;
        }
        invalidate();
        if (listener != null) {
            listener.onValueChanging(value);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onValueChanged(moon, sun);
            }
        }
        return true;
    }

    /** As wide as it is given; as high as its minimum height (the layout's minHeight) unless told exactly. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 12 inset matches the stroke width, which keeps the ring inside the view, since it is
        // stroked centred on the oval.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 12;
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // Android angles run clockwise from 3 o'clock: starting at 180 sweeps over the top for
        // moon, and starting at 0 sweeps under the bottom for sun.
        drawArc(canvas, 180, moon, drawMoonArc);
        drawArc(canvas, 0, sun, !drawMoonArc);
    }

    private void drawArc(Canvas canvas, float start, int value, boolean active) {
        paint.setColor(open && active ? 0xffff9800 : 0xffbdbdbd);
        // The sweep is the value's share of the range over half a circle: 20 gives 180 × 15 / 30 =
        // 90°, and MIN gives none.
        canvas.drawArc(oval, start, 180f * (value - MIN) / (MAX - MIN), false, paint);
    }
}
