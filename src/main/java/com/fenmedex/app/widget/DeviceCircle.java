package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round dial behind a device's readings: a ring whose colour tells on from off.
 */
public class DeviceCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DeviceCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isSelected() ? 0xff2e9be6 : 0xff9e9e9e);
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
