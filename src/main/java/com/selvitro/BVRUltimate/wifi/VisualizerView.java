/*
 * Draws a single green line whose right end tilts up or down with the most recently set amplitude.
 * Each call to setAmplitude stores the value and schedules a redraw.
 */
package com.selvitro.BVRUltimate.wifi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {
    public float amplitude = 0;
    public final Paint paint = new Paint();

    public VisualizerView(Context context) {
        super(context);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(8);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(8);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(8);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float centerY = height / 2f;
        // The amplitude is divided by 32768 and scaled to half the height. With a height of 200
        // and an amplitude of 16384, the offset is 50, so the line runs from y 100 on the left
        // edge to y 50 on the right edge. Negative values tilt it downward.
        float amplitudeScale = (amplitude / 32768f) * centerY;
        canvas.drawLine(0, centerY, getWidth(), centerY - amplitudeScale, paint);
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
        invalidate(); // Redraw the view
    }
}
