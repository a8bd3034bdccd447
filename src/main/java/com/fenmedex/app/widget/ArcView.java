package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arc strip of the K5C4 thermostat screen (arcViewK5C4Warm), drawn as a plain orange arc. Its screen only
 * looks it up.
 */
public class ArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffff8f00);
    }

    /** As wide as it is given; as high as its minimum height (the layout's minHeight) unless told exactly. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2, getHeight() / 3f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke / 2, getWidth() - stroke, getHeight() * 4 - stroke / 2);
        canvas.drawArc(oval, 180, 180, false, paint);
    }
}
