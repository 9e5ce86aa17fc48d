package com.selvitro.BVRUltimate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public final class AudioWaveformView extends View {
    private static final int BARS = 68;

    public final float[] levels = new float[BARS];
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    public boolean active;

    public AudioWaveformView(Context context) { this(context, null); }

    public AudioWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shadow layers on drawn shapes need a software layer on hardware-accelerated canvases;
        // without it the glow around active bars may not render.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        linePaint.setColor(0x4B9AB5D4);
        linePaint.setStrokeWidth(dpToPx(1f));
    }

    public float dpToPx(float dp) { return dp * getResources().getDisplayMetrics().density; }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        final float height = getHeight();

        final float centerY = height / 2f;
        final float startX = dpToPx(8f);
        final float endX = width - startX;
        final float gap = dpToPx(2.5f);
        // Bars share the width left after both side margins and all gaps
        final float barWidth = (width - startX * 2f - (BARS - 1) * gap) / BARS;
        // Width too narrow for margins and gaps, so nothing is drawn. At density 1 that is 16 px
        // of margins plus 67 × 2.5 = 167.5 px of gaps, so any width up to 183.5 px.
        if (barWidth <= 0f) return;
        canvas.drawLine(startX, centerY, endX, centerY, linePaint);
        final float maxAmp = height * 0.43f;
        for (int i = 0; i < BARS; i++) {
            float level = levels[i];
            // Bars never shrink below 2.3 dp, so silent bars stay visible.
            float amp = Math.max(dpToPx(2.3f), level * maxAmp);
            float x = (barWidth + gap) * i + startX;
            int alpha = active ? 220 : 50;
            // With level in 0..1, red goes 0x4A→0x76, green 0xA8→0xF2 and blue 0xEB→0xB2.
            int red = (int) (0x4A + level * 0x2C);
            int green = (int) (0xA8 + level * 0x4A);
            int blue = (int) (0xEB - level * 0x39);
            barPaint.setColor(android.graphics.Color.argb(alpha, red, green, blue));
            barPaint.setShadowLayer(active ? dpToPx(6f) : 0f, 0f, 0f, android.graphics.Color.argb(active ? 70 : 0, 0x3F, 0xDC, 0xEF));
            barRect.set(x, centerY - amp, x + barWidth, centerY + amp);
            canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, barPaint);
        }
        barPaint.clearShadowLayer();
    }

    public void setActive(boolean active) {
        this.active = active;
        // Going inactive zeroes all levels, so bars fall to their minimum height.
        if (!active) Arrays.fill(levels, 0f);
        invalidate();
    }

}
