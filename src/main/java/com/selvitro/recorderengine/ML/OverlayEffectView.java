/*
 * Draws a Bitmap stretched to fill the view, then draws a mask Bitmap over it with DST_IN
 * blending. onDraw draws nothing until both the image and the mask are non-null. setBitmap
 * replaces the image and requests a redraw. The mask is only ever read from the public field in
 * this class.
 */
package com.selvitro.recorderengine.ML;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A custom View that draws a Bitmap masked by a second Bitmap.
 * <p>
 * The mask is drawn over the main bitmap with PorterDuff DST_IN blending.
 * <p>
 * Usage:
 * 1. Add this view to your XML layout.
 * 2. Call setBitmap() to provide the main image (e.g., a video frame).
 */
public class OverlayEffectView extends View {

    // Bitmaps to hold the data passed from outside
    public Bitmap bitmap;
    public Bitmap maskBitmap;

    /**
     * Both paints are created once and reused on every draw. Every constructor calls initPaints,
     * so maskPaint always has its blend mode before the first onDraw.
     */
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayEffectView(Context context) {
        super(context);
        initPaints();
    }

    public OverlayEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public OverlayEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // Set up the paint for the mask.
        // DST_IN keeps the destination drawing (our main bitmap) only where
        // it overlaps with the source drawing (our mask).
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Wait until both bitmaps are provided
        if (bitmap == null || maskBitmap == null) {
            return;
        }

        // A null source rect together with a destination equal to the view size stretches both
        // bitmaps to the full view, ignoring their aspect ratios. For example, a 640x480 frame in
        // a 1080x1080 view is scaled unevenly.
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // --- 1. DRAW INTO AN OFFSCREEN LAYER ---
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null);
        // Draw the main image
        Rect dst = new Rect(0, 0, viewWidth, viewHeight);
        // The mask is drawn second, so DST_IN blends it with the image pixels just drawn.
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        // Draw the mask using DST_IN blend mode
        canvas.drawBitmap(maskBitmap, null, dst, maskPaint);

        // Restore the canvas state, compositing the layer onto the view
        canvas.restoreToCount(saveCount);
    }

    /**
     * Sets the main Bitmap to be drawn.
     */
    public void setBitmap(Bitmap bitmap) {
        // Only the reference is stored, so later changes to the same Bitmap appear on the next
        // redraw.
        this.bitmap = bitmap;
        invalidate();
    }

}
