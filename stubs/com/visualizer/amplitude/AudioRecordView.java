// Stand-in for the AudioRecordView amplitude visualizer (com.visualizer.amplitude, not served): a row of amplitude bars, the newest on the right.
package com.visualizer.amplitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AudioRecordView extends View {
    // 16-bit audio: the loudest amplitude fills the height
    private static final float FULL_SCALE = 32767f;
    private static final int MAX_BARS = 512;
    private final ArrayList<Integer> amplitudes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barSpace;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        barSpace = density;
        paint.setColor(0xFFE53935);
    }

    /** Adds one amplitude bar on the right; the oldest bars scroll out on the left. */
    public void update(int fft) {
        amplitudes.add(Math.abs(fft));
        if (amplitudes.size() > MAX_BARS) {
            amplitudes.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() - barWidth;
        for (int i = amplitudes.size() - 1; i >= 0 && x >= 0; i--) {
            // a silent bar stays one bar width tall, so the row shows
            float half = Math.max(barWidth / 2, Math.min(1f, amplitudes.get(i) / FULL_SCALE) * centerY);
            canvas.drawRect(x, centerY - half, x + barWidth, centerY + half, paint);
            x -= barWidth + barSpace;
        }
    }
}
