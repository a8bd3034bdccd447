/*
 * Draws a circular set-point dial and turns drags around it into a value from 0 to 99. Angles are
 * degrees measured clockwise from 9 o'clock and run from -90 at the bottom up to 270, back at the
 * bottom; angle 0 maps to 25, 90 to about 50 and 180 to about 75. Each frame draws a background
 * image and ring, a tick ring labelled 0/25/50/75, a knob and a badge rotated to the angle, and
 * the current value in the centre. onTouchEvent grabs the knob, moves angle and the badge text
 * while dragging, and reports the badge text through TemperatureCallback on release. setGiveTemp
 * and setSetTemp move the dial from code.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.xinfeng.R;

public class MyDrawCircleK4C4 extends View {
    /**
     * Radii and text sizes here are raw pixels, not dp; onSizeChanged fits the radii and the centre
     * number to the view, the other text sizes stay as they are at every screen density.
     */
    private int dialRadius = 425;
    /**
     * Distance of the last ACTION_DOWN from the centre; ACTION_MOVE reuses it rather than the
     * finger's current distance.
     */
    private int touchRadius;
    private int ringRadius = 400;
    /**
     * Zero alpha: ticks and labels drawn with inactiveTextPaint are invisible until pressed
     * switches them to activeTextPaint.
     */
    private String inactiveTextColor = "#00ffffff";
    private String ringColor = "#40FFFFFF";
    private String textColor = "#ffffff";
    private Paint ringPaint;
    private Paint bigTextPaint;
    private Paint inactiveTextPaint;
    private Paint activeTextPaint;
    private Paint bitmapPaint;
    /**
     * touching lets drags move the knob and gates the release callback; pressed only highlights
     * the tick ring. Both are set by a valid ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean touching = false;
    /**
     * Knob angle in degrees, held within -90..270 by the clamps in the draw methods and by the
     * wrap checks in onTouchEvent.
     */
    private float angle = 0;
    private float dragAngle;
    /**
     * Recomputed on each drawPointerKnob; it is the lower tolerance of the grab window around
     * angle in onTouchEvent.
     */
    private float buttonAngleOffset;
    private int centerX, centerY;
    private int statusBackgroundWidth;
    private int buttonX, buttonY;
    private float touchAngle;
    /**
     * Field initialisers run after super() and before the constructor body, so these bitmaps exist
     * when initPaints reads statusBackgroundBitmap's width.
     */
    BitmapDrawable pointerButtonDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.pointer_button);
    Bitmap pointerButtonBitmap = pointerButtonDrawable.getBitmap();
    BitmapDrawable setValueBackgroundDrawable =
            (BitmapDrawable) getResources().getDrawable(R.drawable.set_value_background);
    Bitmap setValueBackgroundBitmap = setValueBackgroundDrawable.getBitmap();
    BitmapDrawable statusBackgroundDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.water_heater_k4c4_image_status_background);
    Bitmap statusBackgroundBitmap = statusBackgroundDrawable.getBitmap();
    /**
     * Value drawn large in the centre; only setGiveTemp changes it.
     */
    private String giveTemp = "25";
    private String maxTemp = "99";
    private String minTemp = "0";
    /**
     * Value shown in the badge and passed to the callback; a drag and setSetTemp change it.
     */
    private String displayTemp = "25";
    /**
     * When true, ACTION_MOVE is refused. The knob can still be grabbed and highlighted, and
     * ACTION_UP still reports the unchanged value.
     */
    private boolean locked = false;
    private boolean pressed = false;

    public interface TemperatureCallback {
        void onTemperatureChanged(String temp);
    }

    public TemperatureCallback callback;

    public MyDrawCircleK4C4(Context context) {
        super(context);
        initPaints(context);
    }

    public MyDrawCircleK4C4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public MyDrawCircleK4C4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // centerX and centerY are set in onSizeChanged and again in drawTicks, so drawBackground,
        // which runs first, already has the centre.
        super.draw(canvas);
        // 绘制背景
        drawBackground(canvas);
        //mean绘制外圈刻度
        drawTicks(canvas);
        // drawPointerKnob leaves a save open and drawCurrentValue leaves the canvas translated to the
        // dial centre. drawSetValueBadge draws relative to that centre, so these calls must keep this
        // order.
        drawPointerKnob(canvas);
        drawCurrentValue(canvas);
        drawSetValueBadge(canvas);
    }

    private void drawSetValueBadge(Canvas canvas) {
        canvas.save();
        int buttonWidth = setValueBackgroundBitmap.getWidth();
        int buttonHeight = setValueBackgroundBitmap.getHeight();
        if (angle <= -90) {
            angle = -90;
        } else if (angle >= 270) {
            angle = 270;
        }

        Matrix buttonMatrix = new Matrix();
        // The badge's right edge sits dialRadius + 2 px left of the origin. The rotation pivot
        // maps to about (-2, 1), next to the dial centre, so the badge orbits the dial as angle
        // changes.
        buttonMatrix.setTranslate(-(dialRadius + buttonWidth + 2), -buttonHeight / 2 + 1);
        buttonMatrix.preRotate(angle, dialRadius + buttonWidth, buttonHeight / 2);
        canvas.drawBitmap(setValueBackgroundBitmap, buttonMatrix, bitmapPaint);

        // 绘制角度文字
        float wTemp = inactiveTextPaint.measureText(displayTemp);
        float hTemp = (inactiveTextPaint.ascent() + inactiveTextPaint.descent()) / 2;
        canvas.rotate(angle, 0, 0);
        // x centres the text on the badge, whose middle is at -(dialRadius + 2 + buttonWidth / 2)
        // once wTemp / 2 is subtracted; y uses the ascent/descent midpoint to centre the text
        // vertically.
        canvas.drawText(displayTemp, -(buttonWidth / 2 + dialRadius + 2 + wTemp / 2), 0 + 4 - hTemp / 2, activeTextPaint);

    }

    private void drawCurrentValue(Canvas canvas) {
        // 绘制中心文字
        float widthTemperature = bigTextPaint.measureText(giveTemp);
        float heightTemperature = (bigTextPaint.ascent() + bigTextPaint.descent()) / 2;
        canvas.translate(centerX, centerY);
        // (ascent + descent) / 2 is negative, so its negation as the baseline lowers the text by
        // about half its height and centres it on the origin; the 3 dp shift nudges it left.
        canvas.drawText(giveTemp, -widthTemperature / 2 - dpToPx(3), -heightTemperature, bigTextPaint);
        invalidate();
    }

    private void drawPointerKnob(Canvas canvas) {
        canvas.save();
        int buttonWidth = pointerButtonBitmap.getWidth();
        int buttonHeight = pointerButtonBitmap.getHeight();
        buttonY = centerY - pointerButtonBitmap.getWidth() / 2;
        // The unrotated knob sits left of the centre at three quarters of ringRadius, the 9
        // o'clock position that angle 0 stands for.
        buttonX = centerX - ringRadius * 3 / 4;
        //mean 控制按钮旋转角度，使在指定的角度窗口转动
        if (angle <= -90) {
            angle = -90;
        } else if (angle >= 270) {
            angle = 270;
        }

        //mean 调控按钮显示位置和角度
        Matrix buttonMatrix = new Matrix();
        buttonMatrix.setTranslate(buttonX, buttonY);
        // angleOf of a point just below the knob's unrotated position gives how far below angle a
        // touch may land and still grab it.
        buttonAngleOffset = Math.abs(angleOf(buttonX + buttonWidth, buttonY + buttonHeight + pointerButtonBitmap.getHeight() / 2));
        Log.i("ButtonAngle", "  ButtonAngle=" + angle);
        // setTranslate then preRotate rotates in bitmap coordinates first; the pivot (centerX -
        // buttonX, centerY - buttonY) is the dial centre in those coordinates, so the knob orbits
        // the centre.
        buttonMatrix.preRotate(angle, centerX - buttonX, centerY - buttonY);
        canvas.drawBitmap(pointerButtonBitmap, buttonMatrix, bitmapPaint);
    }

    private void drawBackground(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(statusBackgroundBitmap, centerX - statusBackgroundWidth / 2, centerY - statusBackgroundBitmap.getHeight() / 2, bitmapPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, ringPaint);
        canvas.restore();
    }

    /**
     * The dial, its ring and centre number scale to the view, so that the set-value badge circling the dial stays
     * inside it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        dialRadius = Math.min(w, h) / 2 - setValueBackgroundBitmap.getWidth() - 2;
        ringRadius = dialRadius * 400 / 425;
        bigTextPaint.setTextSize(dialRadius * 200 / 425f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // setMeasuredDimension replaces the size that super.onMeasure stored.
        int width = measureWidth(widthMeasureSpec, true);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int padding = getPaddingTop() + getPaddingBottom();
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                // UNSPECIFIED takes the larger of 850 px plus padding and the spec size.
                result = Math.max(425 * 2 + padding, specSize);
                break;
            }
            case MeasureSpec.AT_MOST: {
                // AT_MOST requests the dial diameter, 2 × 425 = 850 px, plus padding, within the parent limit.
                result = Math.min(425 * 2 + padding, specSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
        }

        return result;
    }

    private int measureWidth(int measureSpec, boolean isHeight) {
        int result = 0;

        int padding = getPaddingLeft() + getPaddingRight();
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                // Width under UNSPECIFIED is only the spec size, unlike height, which falls back
                // to at least 850 px plus padding.
                result = Math.max(0, specSize);

                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(425 * 2 + padding, specSize);

                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;

                break;
            }
        }
        return result;
    }

    /**
     * Text sizes 30 and 200 are pixels; onSizeChanged later replaces the 200 of bigTextPaint with
     * a size scaled to the dial.
     */
    private void initPaints(Context context) {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setColor(Color.parseColor(textColor));

        inactiveTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactiveTextPaint.setTextSize(30);
        inactiveTextPaint.setColor(Color.parseColor(inactiveTextColor));

        activeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeTextPaint.setTextSize(30);
        activeTextPaint.setColor(Color.parseColor(textColor));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(Color.parseColor(ringColor));

        bigTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "hanyi.ttf");
        bigTextPaint.setTypeface(typeface);
        bigTextPaint.setTextSize(200);
        bigTextPaint.setColor(Color.parseColor(textColor));

        statusBackgroundWidth = statusBackgroundBitmap.getWidth();
    }

    private void drawTicks(Canvas canvas) {
        centerY = getHeight() / 2;
        centerX = getWidth() / 2;
        canvas.save();
        int startX = centerX;
        int startY = centerY - dialRadius;
        int stopY = startY + 25;
        // Labels share the tick's inner end as baseline, 25 px inside dialRadius, and textX moves
        // them 15 px left of the tick line.
        int textY = startY + 25;

        int textX = startX - 15;

        // Walks 180 steps of 2° clockwise from 12 o'clock and draws a 25 px tick at each step,
        // except around the four labels: 50 at step 0 (top), 75 at 44 (88°, right), 0 at 89 (178°,
        // bottom) and 25 at 134 (268°, left). Steps beside a label stay blank to leave it room,
        // and step 179 only rotates.
        int lengthTicks = 180;
        for (int i = 0; i < lengthTicks; i++) {
            if (i == 0 || i == 1) {
                if (i == 0) {
                    if (pressed) {
                        canvas.drawText("50", textX, textY, activeTextPaint);
                    } else {
                        canvas.drawText("50", textX, textY, inactiveTextPaint);
                    }
                }
                canvas.rotate(2, centerX, centerY);
            } else if (i == 44 || i == 45 || i == 43) {
                if (i == 44) {
                    if (pressed) {
                        canvas.drawText("75", textX, textY, activeTextPaint);
                    } else {
                        canvas.drawText("75", textX, textY, inactiveTextPaint);
                    }
                }
                canvas.rotate(2, centerX, centerY);
            } else if (i == 89 || i == 88) {
                if (i == 89) {
                    if (pressed) {
                        canvas.drawText("0", textX, textY, activeTextPaint);
                    } else {
                        canvas.drawText("0", textX, textY, inactiveTextPaint);
                    }
                }
                canvas.rotate(2, centerX, centerY);
            } else if (i == 134 || i == 135 || i == 133) {
                if (i == 134) {
                    if (pressed) {
                        canvas.drawText("25", textX, textY, activeTextPaint);
                    } else {
                        canvas.drawText("25", textX, textY, inactiveTextPaint);
                    }
                }
                canvas.rotate(2, centerX, centerY);
            } else if (i == 179) {
                canvas.rotate(2, centerX, centerY);
                break;
            } else {
                if (pressed) {
                    canvas.drawLine(startX, startY, startX, stopY, activeTextPaint);
                    canvas.rotate(2, centerX, centerY);
                } else {
                    canvas.drawLine(startX, startY, startX, stopY, inactiveTextPaint);
                    canvas.rotate(2, centerX, centerY);
                }
            }
        }
        // Every step rotated once, 360° in all; restore returns the canvas to its state before the
        // save.
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int downX = (int) event.getX();
                int downY = (int) event.getY();
                touchAngle = angleOf(downX, downY);
                touchRadius = (int) Math.sqrt((centerX - downX) * (centerX - downX) + (centerY - downY) * (centerY - downY));
                // A grab needs the finger between the inner edge (half the background image width
                // minus 10 px) and dialRadius, and within the angles angle - buttonAngleOffset to
                // angle + 18. A miss still returns true below, so ACTION_MOVE and ACTION_UP keep
                // arriving.
                if (dialRadius > touchRadius && touchRadius > statusBackgroundWidth / 2 - 10 && touchAngle > angle - buttonAngleOffset && touchAngle < angle + 18) {
                    touching = true;
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                if (touching && !locked) {
                    // Uses the radius measured at ACTION_DOWN, not the finger's current distance.
                    if (touchRadius > statusBackgroundWidth / 2 - 10) {
                        dragAngle = angleOf(x, y);
                        // angleOf jumps where -90 and 270 meet at the bottom, and a jump over 180°
                        // pins the knob to the end it was near. At angle 260, a finger crossing to
                        // -85 gives 345 > 180 and holds at 270; at -80, a finger reaching 265
                        // holds at -90.
                        if (angle - dragAngle > 180) {
                            dragAngle = 270;
                        } else if (dragAngle - angle > 180) {
                            dragAngle = -90;
                        }
                        setTemp(dragAngle);
                        angle = dragAngle;
                        invalidate();
                    }
                } else {
                    // Without a grab, or while locked, the move is declined.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a gesture that began on the knob reports, even when locked kept the value
                // from changing.
                if (touching) {
                    if (callback != null) {
                        callback.onTemperatureChanged(displayTemp);
                    }
                }
                touching = false;
                pressed = false;
                invalidate();
                break;
        }
        return true;
    }

    private void setTemp(float angle) {
        // Maps 360° onto 100 units around 25 at angle 0 and truncates. -90 gives 0, 270 gives 99
        // (25 + 74.99…), and 90 gives 49, because 90 × 0.2777777777 is just under 25.
        displayTemp = "" + ((int) (25 + ((double) angle * (double) 0.2777777777)));
    }

    /**
     * Returns degrees from -90 up to, but not including, 270. A point left of the centre gives 0,
     * above gives 90, right gives 180, and straight below gives -90; the centre itself also gives
     * -90.
     */
    private float angleOf(float x, float y) {
        double radians;
        float dx = centerX - x;
        float dy = centerY - y;
        if (dx != 0) {

            float tan = Math.abs(dy / dx);
            if (dx > 0.0f) {
                if (dy >= 0.0f) {
                    radians = Math.atan(tan);
                } else {
                    radians = -Math.atan(tan);
                }
            } else {
                if (dy >= 0.0f) {
                    radians = Math.PI - Math.atan(tan);
                } else {
                    radians = Math.PI + Math.atan(tan);
                }
            }
        } else {
            if (dy > 0.0f) {
                radians = Math.PI / 2;
            } else {
                radians = -Math.PI / 2;
            }
        }
        return (float) (radians * 180 / Math.PI);
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * temp must be a decimal integer string, or Integer.parseInt throws NumberFormatException. It
     * moves the knob (50 gives about 90°) but leaves the badge text as it was.
     */
    public void setGiveTemp(String temp) {
        this.giveTemp = temp;
        int tempValue = Integer.parseInt(temp);
        this.angle = (float) ((tempValue - 25) / (0.2777777));
        invalidate();
    }

    public void setLock(boolean isLock) {
        locked = isLock;
        invalidate();
    }

    /**
     * 75 gives 50 / 0.2777777 ≈ 180°; unlike setGiveTemp, this updates the badge text and leaves
     * the centre number alone.
     */
    public void setSetTemp(int speed) {
        angle = (float) (((float) (speed - 25)) / (0.2777777));
        displayTemp = "" + speed;
        invalidate();
    }

    public void setCallBack(TemperatureCallback callback) {
        this.callback = callback;
    }
}
