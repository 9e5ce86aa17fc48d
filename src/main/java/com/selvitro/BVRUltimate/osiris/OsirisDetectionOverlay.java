/*
 * Paints labelled detection boxes over a view that shows a source image scaled to fit and
 * centered. Each hit's box holds 0..1 fractions of the source frame. onDraw maps those fractions
 * into the letterboxed image area computed from sourceWidth and sourceHeight, or into the whole
 * view when either is not positive. setHits swaps in a new list and triggers a redraw.
 */
package com.selvitro.BVRUltimate.osiris;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.DetectedObject;

public final class OsirisDetectionOverlay extends View {
    public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;
    /**
     * Never null, since setHits substitutes an empty list.
     */
    public List<DetectedObject> hits = Collections.emptyList();
    public int sourceWidth;
    public int sourceHeight;

    public OsirisDetectionOverlay(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
        density = getResources().getDisplayMetrics().density;

        boxPaint.setColor(0xFFFF2D2D);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2.5f * density);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        labelBackgroundPaint.setColor(0xD2BC1515);
    }

    public void setHits(List<DetectedObject> hits) {
        // A copy is kept, so later changes to the caller's list do not show until the next call.
        this.hits = hits == null ? Collections.emptyList() : new ArrayList<>(hits);
        invalidate();
    }
    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) return;

        float targetWidth = getWidth();
        float targetHeight = getHeight();
        float xOffset = 0f;
        float yOffset = 0f;

        if (sourceWidth > 0 && sourceHeight > 0) {
            // Fit-center scaling: a 640x480 source in a 1080x1920 view gives scale min(1.6875, 4)
            // = 1.6875, an image of 1080x810, and a vertical offset of 555.
            float scale = Math.min(getWidth() / (float) sourceWidth, getHeight() / (float) sourceHeight);
            targetWidth = sourceWidth * scale;
            targetHeight = sourceHeight * scale;
            xOffset = (getWidth() - targetWidth) * 0.5f;
            yOffset = (getHeight() - targetHeight) * 0.5f;
        }

        for (DetectedObject hit : hits) {
            if (hit == null) continue;
            RectF box = hit.box;
            // Each fraction is multiplied by the image size and shifted by the offset; in the
            // example above, a box left of 0.5 lands at x 540.
            float left = xOffset + box.left * targetWidth;
            float top = yOffset + box.top * targetHeight;
            float right = xOffset + box.right * targetWidth;
            float bottom = yOffset + box.bottom * targetHeight;
            // Empty or inverted boxes are skipped.
            if (right <= left || bottom <= top) continue;

            canvas.drawRect(left, top, right, bottom, boxPaint);
            // Confidence is rounded to a whole percent, so label car at confidence 0.873 reads CAR
            // 87%.
            String label = String.format(Locale.US, "%s %.0f%%", hit.label.toUpperCase(Locale.US), hit.confidence * 100f);
            float padding = 4f * density;
            float labelHeight = labelPaint.getTextSize() + 2f * padding;
            float labelWidth = labelPaint.measureText(label) + 2f * padding;
            // The tag starts at the box's left edge but is pulled left to stay within the view
            // width, and never below 0.
            float labelLeft = Math.max(0f, Math.min(left, getWidth() - labelWidth));
            // The tag sits above the box when there is room, and otherwise inside the box along
            // its top edge.
            float labelTop = top >= labelHeight ? top - labelHeight : top;
            canvas.drawRect(labelLeft, labelTop, labelLeft + labelWidth, labelTop + labelHeight, labelBackgroundPaint);
            // The baseline is placed one text size below the padded top.
            canvas.drawText(label, labelLeft + padding, labelTop + padding + labelPaint.getTextSize(), labelPaint);
        }
    }
}
