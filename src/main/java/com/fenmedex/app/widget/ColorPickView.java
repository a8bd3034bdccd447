/*
 * Draws a hue wheel and turns each touch into a colour at full saturation and value, taken from
 * the touch's angle around the view's centre. That colour goes to one OnColorChangedListener: a
 * gesture reports onColorStart on its down event, onColorChanged on every event, and onColorStop
 * after the last change on its up event.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue wheel: touching it picks the hue at the touched angle, at full saturation and value.
 */
public class ColorPickView extends View {

    public interface OnColorChangedListener {
        default void onColorStart() {
        }

        void onColorChanged(int color);

        default void onColorStop(int color) {
        }
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    private int color = Color.WHITE;

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void reset() {
        color = Color.WHITE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, HUES, null));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // atan2 on screen coordinates, where y grows downward, measures clockwise from 3 o'clock,
        // as the sweep gradient does, so the hue matches the colour drawn there: straight below
        // the centre gives 90, between yellow and green, and straight above gives -90, which the
        // modulo turns into 270.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        color = Color.HSVToColor(new float[]{(float) ((angle + 360) % 360), 1f, 1f});
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onColorStart();
            }
            listener.onColorChanged(color);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onColorStop(color);
            }
        }
        return true;
    }
}
