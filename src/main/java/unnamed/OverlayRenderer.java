/*
 * Clears a camera frame's canvas and draws each visible overlay bitmap from the processor's
 * listener list onto it, placed, sized, rotated and optionally mirrored from that overlay's own
 * state. apply copies the list under its lock and then works only on the copy. The frame's canvas
 * is locked from its surface on first use and stored back on the frame; this method does not
 * unlock or post it. Overlays that are null, hidden, missing a bitmap, nearly transparent or too
 * small are skipped, and the result is always TRUE.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OverlayRenderer implements ObjectFunction {
    public final SurfaceProcessorImpl overlayState;

    public OverlayRenderer(SurfaceProcessorImpl surfaceProcessorImpl) {
        this.overlayState = surfaceProcessorImpl;
    }

    @Override
    public Object apply(Object obj) {
        SurfaceProcessorImpl processor = this.overlayState;
        CameraFrame cameraFrame = (CameraFrame) obj;
        List snapshot;
        // The list is copied under its own monitor, so other threads can add or remove overlays
        // while this loop iterates over the copy.
        synchronized (processor.listeners) {
            snapshot = new ArrayList(processor.listeners);
        }
        Canvas canvas = cameraFrame.canvas;
        // A canvas already locked for this frame is reused. Otherwise the whole surface is locked
        // (null dirty rect) and the canvas is kept on the frame. If locking yields null, nothing
        // is drawn.
        if (canvas == null) {
            canvas = cameraFrame.surface.lockCanvas(null);
            cameraFrame.canvas = canvas;
        }
        if (canvas != null) {
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // Color 0 with CLEAR mode wipes the canvas to fully transparent, so overlays from the
            // previous frame do not remain.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {
                OverlayState overlayState = (OverlayState) it.next();
                boolean visible = overlayState != null;
                if (visible) {
                    visible = overlayState.isVisible();
                }
                if (visible) {
                    Bitmap bitmap = overlayState.getBitmap();
                    boolean skip = false;
                    if (bitmap != null) {
                        skip = bitmap.isRecycled();
                    }
                    // A missing or recycled bitmap is skipped, because drawing a recycled Bitmap
                    // throws.
                    skip = bitmap == null || skip;
                    if (!(skip)) {
                        float alpha = 1.0f;
                        // Alpha is read under the overlay's stateLock. If the read throws, the
                        // error is logged and alpha stays 1.0, so the overlay is drawn opaque.
                        try {
                            Object lock;
                            lock = overlayState.stateLock;
                            synchronized (lock) {
                                alpha = overlayState.alpha01;
                            }
                        } catch (Throwable t) {
                            Log.e("OverlayState", "getAlpha01 failed", t);
                        }
                        float alphaVal = alpha;
                        // Alpha at or below 0.001 is treated as invisible.
                        skip = alphaVal <= 0.001f;
                        if (!(skip)) {
                            // Only the magnitudes of the scales are used; mirroring comes from
                            // flipHorizontal further down.
                            float scaleX = Math.abs(overlayState.getScaleX());
                            float scaleY = Math.abs(overlayState.getScaleY());
                            // The scales are swapped unless the processor is rotated and the
                            // overlay is a CUSTOM_BITMAP. After this, scaleY sets the width and
                            // scaleX sets the height. For example, unrotated with getScaleX 0.5
                            // and getScaleY 0.3, the width factor is 0.5 and the height factor is
                            // 0.3.
                            if (!processor.rotated || overlayState.getRole() != OverlayType.CUSTOM_BITMAP) {
                                float tmp = scaleX;
                                scaleX = scaleY;
                                scaleY = tmp;
                            }
                            skip = scaleY <= 0.001f || scaleX <= 0.001f;
                            if (!(skip)) {
                                // Viewport coordinates are fractions of the canvas and mark the
                                // bitmap's center. For example, 0.5, 0.5 on a 1080×1920 canvas
                                // gives 540, 960.
                                float xPx = overlayState.getViewPortX() * canvasWidth;
                                float yPx = overlayState.getViewPortY() * canvasHeight;
                                float baseW = canvasWidth * scaleY;
                                float baseH = canvasHeight * scaleX;
                                float boxW;
                                float boxH;
                                // The primary overlay keeps its bitmap's aspect ratio from the
                                // width and is capped at 24% of canvas height. Example: a
                                // 1000×2000 canvas, width factor 0.5 and a 400×600 bitmap give a
                                // 500×750 box. That exceeds the 480 cap, so a scale of 0.64 yields
                                // 320×480.
                                if (overlayState == processor.primaryOverlay) {
                                    boxW = baseW;
                                    boxH = baseW * bitmap.getHeight() / bitmap.getWidth();
                                    float maxH = canvasHeight * 0.24f;
                                    if (boxH > maxH) {
                                        float scale = maxH / boxH;
                                        boxW = baseW * scale;
                                        boxH = boxH * scale;
                                    }
                                } else if (processor.stretchFill) {
                                    boxW = baseW;
                                    boxH = baseH;
                                } else {
                                    // Otherwise the box is 4:3, sized from the shorter canvas side
                                    // times the larger scale. On 1080×1920 with scales 0.5 and
                                    // 0.4, the box is 540 wide and 405 high. A width of 1 pixel or
                                    // less skips the overlay.
                                    float max = Math.max(scaleY, scaleX);
                                    baseW = Math.min(canvasWidth, canvasHeight) * max;
                                    skip = baseW <= 1.0f;
                                    if (!(skip)) {
                                        boxH = baseW * 0.75f;
                                        boxW = baseW;
                                    } else {
                                        continue;
                                    }
                                }
                                // A box of 1 pixel or less in either dimension is not drawn.
                                skip = boxW <= 1.0f;
                                if (!(skip)) {
                                    skip = boxH <= 1.0f;
                                    if (!(skip)) {
                                        float halfW = boxW * 0.5f;
                                        float halfH = boxH * 0.5f;
                                        // The whole bitmap is mapped into a box centered on the
                                        // origin, so the translate and rotate below act about the
                                        // overlay's center.
                                        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                        RectF dst = new RectF(-halfW, -halfH, halfW, halfH);
                                        // Paint alpha runs from 0 to 255, and the cast truncates,
                                        // so 0.5 gives 127. The paint is shared, so each overlay
                                        // sets its own alpha before drawing.
                                        int overlayAlpha = (int) (255.0f * alpha);
                                        processor.paint.setAlpha(overlayAlpha);
                                        // save and restore bracket this overlay's translate,
                                        // rotate and scale, so its transform does not carry into
                                        // the next overlay.
                                        canvas.save();
                                        canvas.translate(xPx, yPx);
                                        float rotation = overlayState.getRotationDeg();
                                        // Rotations within 0.001 degrees of zero are not applied.
                                        if (Math.abs(rotation) > 0.001f) {
                                            canvas.rotate(rotation);
                                        }
                                        // As with alpha, a failed read is logged and the overlay
                                        // is drawn unflipped.
                                        boolean flipHorizontal = false;
                                        try {
                                            Object lock;
                                            lock = overlayState.stateLock;
                                            synchronized (lock) {
                                                flipHorizontal = overlayState.flipHorizontal;
                                            }
                                        } catch (Throwable t) {
                                            Log.e("OverlayState", "isFlipHorizontal failed", t);
                                        }
                                        float flipScaleX = flipHorizontal ? -1.0f : 1.0f;
                                        try {
                                            Object lock;
                                            lock = overlayState.stateLock;
                                            // The vertical flip is not applied; only the lock is taken
                                            synchronized (lock) {
                                            }
                                        } catch (Throwable t) {
                                            Log.e("OverlayState", "isFlipVertical failed", t);
                                        }
                                        // Scaling x by -1 after the translate and rotate mirrors
                                        // the bitmap about its own center.
                                        canvas.scale(flipScaleX, 1.0f);
                                        canvas.drawBitmap(bitmap, src, dst, processor.paint);
                                        canvas.restore();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // TRUE is returned however many overlays were drawn, including when no canvas could be
        // obtained.
        Boolean ret = Boolean.TRUE;
        return ret;
    }
}
