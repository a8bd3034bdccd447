package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round dial of the AC socket KP5C1 screen (deviceCircle): a disc, amber while the screen marks it selected
 * (the air conditioner on), grey otherwise.
 */
public class DeviceCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DeviceCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As wide as it is given; as high as its minimum height (the layout's minHeight) unless told exactly. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isSelected() ? 0xffffb300 : 0xff9e9e9e);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 8, paint);
    }
}
