package com.selvitro.BVRUltimate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scrolling bar history of smoothed audio level, newest on the right, under a "LIVE AUDIO" header.
 */
public final class BvrAudioVisualizerView extends View {
    private static final int BAR_COUNT = 46;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float[] history = new float[BAR_COUNT];
    public final RectF rect = new RectF();
    public final int titleColor = 0xFFD8E8F6;
    public final int accentColor = 0xFF39E0EF;
    public final int gradientStartColor = 0xFF5C82FA;
    public float density;
    public float smoothedLevel;
    public boolean hasSignal;
    public LinearGradient barGradient;
    public int gradientWidth;

    public BvrAudioVisualizerView(Context context) { super(context); initView(); }
    public BvrAudioVisualizerView(Context context, AttributeSet attrs) { super(context, attrs); initView(); }
    public BvrAudioVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); initView(); }

    public void initView() {
        density = getResources().getDisplayMetrics().density;
        // Software layer so the shadow glow on the status dot renders.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setContentDescription("Live audio level waiting");
    }

    public void setAudioLevel(float level) {
        // NaN, infinite or negative input means no signal. It feeds 0 and shows flat grey bars.
        hasSignal = !Float.isNaN(level) && !Float.isInfinite(level) && level >= 0f;
        float safe = hasSignal ? Math.max(0f, Math.min(1f, level)) : 0f;
        // Rises by 68% of the gap per call and falls by 32%. From 0, a level of 1 gives 0.68; then
        // a 0 gives 0.68 × 0.68 ≈ 0.46.
        smoothedLevel += (safe - smoothedLevel) * (safe > smoothedLevel ? 0.68f : 0.32f);
        // Shifts history left one slot, dropping the oldest sample.
        System.arraycopy(history, 1, history, 0, BAR_COUNT - 1);
        history[BAR_COUNT - 1] = smoothedLevel;
        setContentDescription(hasSignal ? "Live audio level " + Math.round(smoothedLevel * 100f) + " percent" : "Waiting for audio stream");
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Skips drawing below 100×46 dp, where the header and bars would not fit.
        if (width < 100f * density || height < 46f * density) return;

        float inset = 1f * density;
        float radius = 17f * density;
        rect.set(inset, inset, width - inset, height - inset);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.clearShadowLayer();
        paint.setColor(0xE80E1729);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.8f * density);
        paint.setColor(0x6E4B7CA6);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(hasSignal ? accentColor : 0xFF657486);
        if (hasSignal) paint.setShadowLayer(6f * density, 0f, 0f, 0x871FD9E6);
        canvas.drawCircle(14f * density, 15f * density, 3f * density, paint);
        paint.clearShadowLayer();

        paint.setColor(titleColor);
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        paint.setTextSize(10f * density);
        canvas.drawText("LIVE AUDIO", 23f * density, 18f * density, paint);

        String label = hasSignal ? "RMS" : "WAITING";
        paint.setColor(hasSignal ? 0xFF6BDDEB : 0xFF8D9AAD);
        paint.setTextSize(9f * density);
        float labelWidth = paint.measureText(label);
        canvas.drawText(label, width - 13f * density - labelWidth, 18f * density, paint);

        float left = 13f * density;
        float right = width - 13f * density;
        float centerY = 44f * density;
        // The 0.1 floor keeps the slot width positive.
        float slot = Math.max(0.1f, (right - left) / BAR_COUNT);
        float barWidth = Math.min(3.8f * density, Math.max(1.5f * density, slot * 0.56f));
        float maxAmp = Math.min(14f * density, height - 46f * density);
        // The gradient depends only on width and density, so it is rebuilt only when the width
        // changes.
        if (gradientWidth != width) {
            barGradient = new LinearGradient(left, 0f, right, 0f, new int[] { gradientStartColor, accentColor, 0xFFA4FAFF }, null, Shader.TileMode.CLAMP);
            gradientWidth = width;
        }
        paint.setShader(hasSignal ? barGradient : null);
        if (!hasSignal) paint.setColor(0x825E7D9D);
        for (int i = 0; i < BAR_COUNT; i++) {
            float amp = hasSignal ? history[i] : 0f;
            float amplitude = 1f * density + amp * maxAmp;
            float x = left + (i + 0.5f) * slot;
            rect.set(x - barWidth / 2f, centerY - amplitude, x + barWidth / 2f, centerY + amplitude);
            canvas.drawRoundRect(rect, barWidth * 0.5f, barWidth * 0.5f, paint);
        }
        // The shader is cleared here and again at the start of each draw, so the background never
        // picks up the gradient.
        paint.setShader(null);
    }
}
