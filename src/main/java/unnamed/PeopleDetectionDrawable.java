/*
 * Draws a people-detection overlay: a dark rounded label box with white status text near the
 * top-left, and a red rounded outline for each entry in boxes. Box coordinates are fractions of
 * the drawable's bounds, converted to pixels on each draw, and all sizes scale with the canvas
 * density. boxes and label are public fields read during draw; nothing here invalidates when they
 * change.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public final class PeopleDetectionDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public List<RectF> boxes = Collections.emptyList();
    public String label = "People detection: starting";

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Drawing is skipped while the bounds are empty, as before layout.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }

        // Scales relative to 160 dpi and never below 1: a 480 dpi canvas gives 3, so the text is
        // 36 px, and an unknown density of 0 gives 1.
        float density = Math.max(1f, canvas.getDensity() / 160f);
        float textSize = 12f * density;
        Typeface blackTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        paint.setTypeface(blackTypeface);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        // Text width is capped at the bounds width minus 24 density units; the max(0, ...) below
        // keeps the box from inverting on very narrow bounds.
        float textWidth = Math.min(bounds.width() - (24f * density), paint.measureText(label));
        float padding = 10f * density;
        float left = bounds.left + padding;
        float top = bounds.top + (12f * density);
        float right = left + Math.max(0f, textWidth) + (18f * density);
        float bottom = top + (28f * density);
        paint.setColor(0xC30F0F0F);
        canvas.drawRoundRect(left, top, right, bottom, 7f * density, 7f * density, paint);

        paint.setColor(Color.WHITE);
        canvas.save();
        // Clipping to the box interior cuts off a label longer than the cap instead of drawing it
        // past the background.
        canvas.clipRect(left + (8f * density), top, right - (8f * density), bottom);
        canvas.drawText(label, left + (8f * density), top + (19f * density), paint);
        canvas.restore();

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        // Uses the larger of 3 density units and 1/240 of the width, so bounds 1080 px wide at
        // density 1 give 4.5 px.
        paint.setStrokeWidth(Math.max(3f * density, bounds.width() / 240f));
        for (RectF box : boxes) {
            // Fractions map to pixels: left 0.25 on bounds 800 px wide starting at 0 gives x =
            // 200.
            float boxLeft = bounds.left + (box.left * bounds.width());
            float boxTop = bounds.top + (box.top * bounds.height());
            float boxRight = bounds.left + (box.right * bounds.width());
            float boxBottom = bounds.top + (box.bottom * bounds.height());
            // The corner radius is 10 raw pixels and is not scaled by density.
            canvas.drawRoundRect(new RectF(boxLeft, boxTop, boxRight, boxBottom), 10f, 10f, paint);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the overlay covers only parts of its bounds and the
        // label background is partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
