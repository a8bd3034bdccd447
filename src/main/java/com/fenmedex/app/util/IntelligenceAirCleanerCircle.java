/*
 * Draws one thin outline circle at the centre of the view, with a fixed radius of 310 px, in white
 * at about half opacity; every constructor builds the paint before any draw.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class IntelligenceAirCleanerCircle extends View {

    private Paint paint;

    public IntelligenceAirCleanerCircle(Context context) {
        super(context);
        initPaint();
    }

    public IntelligenceAirCleanerCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public IntelligenceAirCleanerCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius does not follow the view size, so a view less than 620 px across clips the
        // ring.
        canvas.drawCircle(getWidth()/2,getHeight()/2,310,paint);
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#80ffffff"));
    }
}
