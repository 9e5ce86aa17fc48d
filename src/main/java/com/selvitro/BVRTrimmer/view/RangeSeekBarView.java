package com.selvitro.BVRTrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.FloatAnimationCallback;
import unnamed.FloatIntConsumer;

/**
 * Two thumbs over the timeline that mark the start (index 0) and end (index 1) of the range to
 * keep, each as a percentage of the video's length.
 */
public class RangeSeekBarView extends View {
    public final float[] thumbValues = {0f, 100f};
    public int activeThumb = -1;
    public FloatIntConsumer valueListener;
    public FloatAnimationCallback dragListener;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint();

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        shadowPaint.setColor(0xB1000000);
    }

    public final float thumbX(int index) {
        return getWidth() * thumbValues[index] / 100f;
    }

    public final void setThumbValue(int index, float value) {
        thumbValues[index] = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = thumbX(0);
        float right = thumbX(1);
        canvas.drawRect(0, 0, left, getHeight(), shadowPaint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(left - 4, 0, left + 4, getHeight(), thumbPaint);
        canvas.drawRect(right - 4, 0, right + 4, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        float value = event.getX() * 100f / getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeThumb = Math.abs(value - thumbValues[0]) <= Math.abs(value - thumbValues[1]) ? 0 : 1;
                if (dragListener != null) dragListener.applyFloatStart(thumbValues[activeThumb], activeThumb);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeThumb < 0) return false;
                // The start thumb never passes the end thumb, nor the end thumb the start.
                value = activeThumb == 0 ? Math.min(value, thumbValues[1]) : Math.max(value, thumbValues[0]);
                setThumbValue(activeThumb, value);
                if (dragListener != null) dragListener.applyFloatValue(thumbValues[activeThumb], activeThumb);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeThumb < 0) return false;
                int thumb = activeThumb;
                activeThumb = -1;
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (dragListener != null) dragListener.applyFloatCancel(thumbValues[thumb], thumb);
                } else {
                    if (dragListener != null) dragListener.applyFloatEnd(thumbValues[thumb], thumb);
                    if (valueListener != null) valueListener.onValueChanged(thumbValues[thumb], thumb);
                }
                return true;
            default:
                return false;
        }
    }
}
