/*
 * Draws a draggable crop frame over a video's on-screen rectangle and reports the chosen area as
 * fractions of that rectangle. The host supplies videoBounds through setVideoBounds, which must
 * come before setCropAspect or any touch handling, because both do nothing while the bounds are
 * empty. Touches either move the whole frame or drag one of its four corners. Each move, resize or
 * aspect change then passes through clampToBounds, which keeps cropRect inside videoBounds.
 * getNormalizedCropRect turns the result into 0..1 coordinates.
 */
package com.selvitro.BVRUltimate.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


public final class VideoCropOverlayView extends View {

    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * cropRect and videoBounds are both in this view's pixel coordinates, and cropRect is kept
     * inside videoBounds.
     */
    public final RectF cropRect = new RectF();
    public final RectF videoBounds = new RectF();
    /**
     * Base touch radius: drawn handle dots use 0.55 of it and the hit zone uses 2.2 of it, so at
     * 12dp a handle is drawn with a radius of about 6.6dp but catches touches within 26.4dp.
     */
    public final float handleRadius;

    // 1 = none, 2 = move, 3 = top-left, 4 = top-right, 5 = bottom-left, 6 = bottom-right handle
    public int dragMode = 1;
    /**
     * Previous touch position; each ACTION_MOVE applies only the delta since this point and then
     * updates it.
     */
    public float lastX;
    public float lastY;
    /**
     * Width divided by height that corner drags must keep; 0 means free resizing.
     */
    public float aspectRatio;

    public VideoCropOverlayView(Context ctx) { this(ctx, null); }
    public VideoCropOverlayView(Context ctx, AttributeSet attrs) { this(ctx, attrs, 0); }
    public VideoCropOverlayView(Context ctx, AttributeSet attrs, int s) {
        super(ctx, attrs, s);
        // Sizes are given in dp and converted with the display density, e.g. at density 3 the
        // border is 6 px wide.
        float d = getResources().getDisplayMetrics().density;
        handleRadius = 12f * d;
        overlayPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * d);
        handlePaint.setColor(0xFFFFFFFF);
        handlePaint.setStyle(Paint.Style.FILL);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setVideoBounds(RectF bounds) {
        // Null or zero-area bounds are ignored, leaving the previous bounds and crop in place.
        if (bounds == null || bounds.width() <= 0 || bounds.height() <= 0) return;
        videoBounds.set(bounds);
        if (cropRect.isEmpty()) {
            cropRect.set(videoBounds); // start with full crop (no trim)
        } else {
            // An existing crop keeps its pixel coordinates and is only shifted, or cut to the
            // bounds where larger, to fit the new bounds; it is not rescaled.
            clampToBounds();
        }
        invalidate();
    }

    public final void setCropAspect(float aspectW, float aspectH) {
        // An invalid ratio, or no bounds yet, switches back to free resizing without touching the
        // current crop.
        if (aspectW <= 0 || aspectH <= 0 || videoBounds.isEmpty()) {
            aspectRatio = 0;
            return;
        }
        aspectRatio = aspectW / aspectH;
        float videoW = videoBounds.width();
        float videoH = videoBounds.height();
        // Finds the largest centered rectangle of this ratio that fits the video. For a 400x300
        // video at 16:9, width 400 gives height 225, which fits. At 1:1, height 400 is too tall,
        // so height becomes 300 and width 300.
        float w = videoW;
        float h = w / aspectRatio;
        if (h > videoH) {
            h = videoH;
            w = h * aspectRatio;
        }
        float cx = videoBounds.centerX();
        float cy = videoBounds.centerY();
        cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        clampToBounds();
        invalidate();
    }

    /** Full crop (0,0)-(1,1) = no trimming. */
    public RectF getNormalizedCropRect() {
        // Without bounds or a crop the whole frame is reported.
        if (videoBounds.isEmpty() || videoBounds.width() <= 0 || videoBounds.height() <= 0 || cropRect.isEmpty()) {
            return new RectF(0, 0, 1, 1);
        }
        float invW = 1f / videoBounds.width();
        float invH = 1f / videoBounds.height();
        // Offsets from the video's top-left corner divided by its size. With bounds
        // (100,50)-(500,350) and crop (200,125)-(400,275), this gives (0.25,0.25)-(0.75,0.75).
        float l = (cropRect.left - videoBounds.left) * invW;
        float rRight = (cropRect.right - videoBounds.left) * invW;
        float t = (cropRect.top - videoBounds.top) * invH;
        float b = (cropRect.bottom - videoBounds.top) * invH;
        // Clamping to 0..1 and the swaps below keep the result an ordered rectangle inside the
        // unit square.
        l = Math.max(0, Math.min(1, l));
        rRight = Math.max(0, Math.min(1, rRight));
        t = Math.max(0, Math.min(1, t));
        b = Math.max(0, Math.min(1, b));
        if (l > rRight) { float tmp=l; l=rRight; rRight=tmp; }
        if (t > b) { float tmp=t; t=b; b=tmp; }
        return new RectF(l, t, rRight, b);
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);
        if (videoBounds.isEmpty() || cropRect.isEmpty()) return;
        // Four bands darken everything outside the crop: top and bottom span the full width, while
        // left and right cover only the crop's height, so no area is painted twice.
        c.drawRect(videoBounds.left, videoBounds.top, videoBounds.right, cropRect.top, overlayPaint);
        c.drawRect(videoBounds.left, cropRect.bottom, videoBounds.right, videoBounds.bottom, overlayPaint);
        c.drawRect(videoBounds.left, cropRect.top, cropRect.left, cropRect.bottom, overlayPaint);
        c.drawRect(cropRect.right, cropRect.top, videoBounds.right, cropRect.bottom, overlayPaint);
        c.drawRect(cropRect, borderPaint);
        // Rule-of-thirds grid across the crop, drawn with the border paint.
        float thirdW = cropRect.width() / 3f, thirdH = cropRect.height() / 3f;
        float x1 = cropRect.left + thirdW, x2 = cropRect.left + cropRect.width() * 2f / 3f;
        float y1 = cropRect.top + thirdH, y2 = cropRect.top + cropRect.height() * 2f / 3f;
        c.drawLine(x1, cropRect.top, x1, cropRect.bottom, borderPaint);
        c.drawLine(x2, cropRect.top, x2, cropRect.bottom, borderPaint);
        c.drawLine(cropRect.left, y1, cropRect.right, y1, borderPaint);
        c.drawLine(cropRect.left, y2, cropRect.right, y2, borderPaint);
        float r = handleRadius * 0.55f;
        c.drawCircle(cropRect.left, cropRect.top, r, handlePaint);
        c.drawCircle(cropRect.right, cropRect.top, r, handlePaint);
        c.drawCircle(cropRect.left, cropRect.bottom, r, handlePaint);
        c.drawCircle(cropRect.right, cropRect.bottom, r, handlePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Until bounds exist, touches are not consumed.
        if (videoBounds.isEmpty()) return false;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested in a fixed order before the interior, so when a small crop
                // puts several hit zones under the finger, the earliest listed corner wins.
                float hr = handleRadius * 2.2f;
                if (dist(x, y, cropRect.left, cropRect.top) <= hr) dragMode = 3;
                else if (dist(x, y, cropRect.right, cropRect.top) <= hr) dragMode = 4;
                else if (dist(x, y, cropRect.left, cropRect.bottom) <= hr) dragMode = 5;
                else if (dist(x, y, cropRect.right, cropRect.bottom) <= hr) dragMode = 6;
                else if (cropRect.contains(x, y)) dragMode = 2;
                else dragMode = 1;
                lastX = x; lastY = y;
                // Returning false for a touch outside the frame declines the gesture, so the view
                // gets no further events for it.
                if (dragMode != 1) return true;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                // Moving keeps the size; clampToBounds then pushes the frame back inside if the
                // drag went past an edge.
                if (dragMode == 2) { cropRect.offset(dx, dy); clampToBounds(); }
                else {
                    RectF tmp = new RectF(cropRect);
                    // corner handles: top-left, top-right, bottom-left, bottom-right
                    switch (dragMode - 1) {
                        case 2: tmp.left += dx; tmp.top += dy; break;
                        case 3: tmp.right += dx; tmp.top += dy; break;
                        case 4: tmp.left += dx; tmp.bottom += dy; break;
                        case 5: tmp.right += dx; tmp.bottom += dy; break;
                        default:
                            lastX = x; lastY = y;
                            invalidate();
                            return true;
                    }
                    // The minimum size is 12% of the video in each direction and is enforced at
                    // the dragged side. On a 400 px wide video, dragging the left edge to within
                    // 30 px of the right sets left to right minus 48.
                    float minW = videoBounds.width() * 0.12f, minH = videoBounds.height() * 0.12f;
                    if (tmp.width() < minW) { if (dragMode == 4 || dragMode == 6) tmp.right = tmp.left + minW; else tmp.left = tmp.right - minW; }
                    if (tmp.height() < minH) { if (dragMode == 3 || dragMode == 4) tmp.top = tmp.bottom - minH; else tmp.bottom = tmp.top + minH; }
                    // With a fixed ratio, width is capped at the largest that fits the video.
                    // Height is then recomputed from width at the dragged side while the opposite
                    // edge stays put. For a 400x300 video at 16:9 the cap is min(400, 533) = 400.
                    if (aspectRatio > 0) {
                        float maxW = Math.min(videoBounds.width(), videoBounds.height() * aspectRatio);
                        if (tmp.width() > maxW) { if (dragMode == 4 || dragMode == 6) tmp.right = tmp.left + maxW; else tmp.left = tmp.right - maxW; }
                        float newH = tmp.width() / aspectRatio;
                        if (dragMode == 3 || dragMode == 4) tmp.top = tmp.bottom - newH; else tmp.bottom = tmp.top + newH;
                    }
                    cropRect.set(tmp);
                    clampToBounds();
                }
                lastX = x; lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends any drag; the crop stays where it was left.
                dragMode = 1;
                return true;
        }
        return false;
    }

    public static float dist(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2, dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public final void clampToBounds() {
        // Oversized dimensions are cut to the bounds first, so the shifts below need at most one
        // offset per side to bring the crop inside.
        if (cropRect.width() > videoBounds.width()) { cropRect.left = videoBounds.left; cropRect.right = videoBounds.right; }
        if (cropRect.height() > videoBounds.height()) { cropRect.top = videoBounds.top; cropRect.bottom = videoBounds.bottom; }
        if (cropRect.left < videoBounds.left) cropRect.offset(videoBounds.left - cropRect.left, 0);
        if (cropRect.right > videoBounds.right) cropRect.offset(videoBounds.right - cropRect.right, 0);
        if (cropRect.top < videoBounds.top) cropRect.offset(0, videoBounds.top - cropRect.top);
        if (cropRect.bottom > videoBounds.bottom) cropRect.offset(0, videoBounds.bottom - cropRect.bottom);
    }
}
