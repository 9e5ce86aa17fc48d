/*
 * Copies each frame's bytes and closes the image at once, then has the controller decode them into
 * decodedBitmap and builds the output for the current filterMode. Modes 0 and 1 draw at once;
 * modes 2 and 3 also start a segmentation pass, guarded by segmentationBusy, and draw only when
 * its mask arrays are set. Every working field sits on the shared CameraFilterController, and
 * finally releases renderBusy whenever this call claimed it, so an exception cannot leave it
 * stuck.
 */
package unnamed;

import android.media.ImageReader;

import com.google.mlkit.vision.common.InputImage;
import com.selvitro.shader.gl.VideoRenderer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles each rear camera frame and renders it according to the filter mode. The result goes to
 * settings, the filter camera's renderer. frameBusy lets only one frame be processed at a time,
 * and frames that arrive meanwhile are dropped.
 */
public final class RearCameraImageListener implements ImageReader.OnImageAvailableListener {
    /**
     * Supplies all per-frame state; the listener keeps only locals.
     */
    public final CameraFilterController processor;

    public RearCameraImageListener(CameraFilterController processor) {
        this.processor = processor;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // displayRotation and settings are read once, so one frame uses a single value of each.
        CameraFilterController processor = this.processor;
        AtomicBoolean segmentationBusy = processor.segmentationBusy;
        int displayRotation = processor.displayRotation;
        AtomicBoolean frameBusy = processor.renderBusy;
        VideoRenderer settings = processor.settings;

        android.graphics.Bitmap overlayZoomed = null;
        android.graphics.Bitmap modeBitmap = null;
        android.media.Image image = null;
        boolean acquired = false;

        try {
            // acquireLatestImage skips older queued frames and returns null when none is ready,
            // which ends the call.
            image = reader.acquireLatestImage();
            if (image != null) {
                // acquired records a successful claim so finally releases only a claim this call
                // made.
                acquired = frameBusy.compareAndSet(false, true);
                if (acquired) {
                    // Copying before close hands the image back to the reader while decoding goes
                    // on.
                    processor.yuvBytes = CameraFilterController.imageToByteArray(image);
                    image.close();
                    image = null;
                    // Mode 0 decodes with orientation 0 and sends decodedBitmap as is.
                    if (processor.filterMode == 0) {
                        processor.sensorOrientation = 0;
                        processor.decodeYuvToBitmap();
                        if (settings != null) settings.setBitmap(processor.decodedBitmap, processor.filterMode);

                    } else if (processor.filterMode == 1) {
                        processor.sensorOrientation = 270;
                        processor.decodeYuvToBitmap();
                        
                        // The mask is built when absent or when maskReady is set, because the draw
                        // below needs it.
                        if (processor.circleMaskBitmap == null || processor.maskReady) {
                            processor.createCircleMask(processor.decodedBitmap);
                        }
                        
                        // Composites the frame and the circle mask through maskPaint into a fresh
                        // ARGB bitmap, rotated by 90 before sending.
                        android.graphics.Bitmap overlay = android.graphics.Bitmap.createBitmap(
                                                processor.decodedBitmap.getWidth(),
                                                processor.decodedBitmap.getHeight(),
                                                android.graphics.Bitmap.Config.ARGB_8888);
                        android.graphics.Canvas overlayCanvas = new android.graphics.Canvas(overlay);
                        overlay.eraseColor(0);
                        overlayCanvas.drawBitmap(processor.decodedBitmap, 0, 0, null);
                        overlayCanvas.drawBitmap(processor.circleMaskBitmap, 0, 0, processor.maskPaint);
                        overlayZoomed = CameraFilterController.rotateBitmap(overlay, 90);
                        if (settings != null) settings.setBitmap(overlayZoomed, processor.filterMode);
                    } else if (processor.filterMode == 3) {
                        processor.sensorOrientation = 270;
                        // Only ROTATION_90 switches decoding to orientation 0; every other
                        // rotation keeps 270.
                        if (displayRotation == android.view.Surface.ROTATION_90) processor.sensorOrientation = 0;
                        processor.decodeYuvToBitmap();
                        // This listener only sets segmentationBusy, so the segmentation side has
                        // to clear it before another pass can start; frames keep rendering
                        // meanwhile with whatever maskColors holds.
                        if (segmentationBusy.compareAndSet(false, true)) {
                            processor.processSegmentation(InputImage.fromBitmap(processor.decodedBitmap, 0));
                        }
                        // Mode 3 draws nothing until savedMaskColors is set, so early frames
                        // reach neither settings nor the listener.
                        if (processor.savedMaskColors != null) {
                            modeBitmap = android.graphics.Bitmap.createBitmap(
                                    processor.decodedBitmap.getWidth(),
                                    processor.decodedBitmap.getHeight(),
                                    android.graphics.Bitmap.Config.ARGB_8888);
                            android.graphics.Canvas effectCanvas = new android.graphics.Canvas(modeBitmap);
                            android.graphics.Paint bgPaint = new android.graphics.Paint();
                            bgPaint.setColor(android.graphics.Color.BLACK);
                            
                            android.graphics.Bitmap transparentBg = android.graphics.Bitmap.createBitmap(
                                processor.decodedBitmap.getWidth(),
                                processor.decodedBitmap.getHeight(), 
                                android.graphics.Bitmap.Config.ARGB_8888);
                            effectCanvas.drawBitmap(transparentBg, 0, 0, bgPaint);
                            android.graphics.Paint maskPaintLocal = new android.graphics.Paint(
                                android.graphics.Paint.ANTI_ALIAS_FLAG);
                            // DST_OUT removes the destination wherever the mask is opaque, cutting
                            // the mask shape out of the frame drawn before it.
                            maskPaintLocal.setXfermode(new android.graphics.PorterDuffXfermode(
                                android.graphics.PorterDuff.Mode.DST_OUT));
                            // The frame is drawn first with an identity matrix so the mask cut
                            // applies to it.
                            effectCanvas.drawBitmap(processor.decodedBitmap,
                                new android.graphics.Matrix(), null);
                            // initOverlay gets the frame size before the rain is drawn.
                            processor.initOverlay(processor.decodedBitmap.getWidth(),
                                processor.decodedBitmap.getHeight());
                            // In Bitmap.createBitmap(int[], width, height, config), maskWidth
                            // is the width and maskHeight the height of the mask bitmap.
                            effectCanvas.drawBitmap(android.graphics.Bitmap.createBitmap(
                                processor.maskColors,
                                processor.maskWidth,
                                processor.maskHeight,
                                processor.decodedBitmap.getConfig()),
                                new android.graphics.Matrix(),
                                maskPaintLocal);
                            // Rain is drawn last, on top of the cut-out frame.
                            processor.drawMatrixRain(effectCanvas);
                            if (settings != null) {
                                // Only ROTATION_0 turns the result by 90, and no bitmap is sent
                                // when settings is null.
                                if (displayRotation == android.view.Surface.ROTATION_0)
                                    modeBitmap = CameraFilterController.rotateBitmap(modeBitmap, 90);
                                settings.setBitmap(modeBitmap, processor.filterMode);
                            }
                        }
                    } else if (processor.filterMode == 2) {
                        processor.sensorOrientation = 270;
                        if (displayRotation == android.view.Surface.ROTATION_90) processor.sensorOrientation = 0;
                        processor.decodeYuvToBitmap();
                        if (segmentationBusy.compareAndSet(false, true)) {
                            processor.processSegmentation(InputImage.fromBitmap(processor.decodedBitmap, 0));
                        }
                        // Mode 2 waits for maskColors instead of savedMaskColors.
                        if (processor.maskColors != null) {
                            // Mode 2 makes the same cut-out as mode 3 without the background,
                            // overlay or rain.
                            modeBitmap = android.graphics.Bitmap.createBitmap(
                                processor.decodedBitmap.getWidth(),
                                processor.decodedBitmap.getHeight(),
                                android.graphics.Bitmap.Config.ARGB_8888);
                            android.graphics.Canvas c = new android.graphics.Canvas(modeBitmap);
                            android.graphics.Paint paintD = new android.graphics.Paint(
                                android.graphics.Paint.ANTI_ALIAS_FLAG);
                            paintD.setXfermode(new android.graphics.PorterDuffXfermode(
                                android.graphics.PorterDuff.Mode.DST_OUT));
                            c.drawBitmap(processor.decodedBitmap, new android.graphics.Matrix(), null);
                            c.drawBitmap(android.graphics.Bitmap.createBitmap(processor.maskColors,
                                processor.maskWidth, processor.maskHeight,
                                processor.decodedBitmap.getConfig()),
                                new android.graphics.Matrix(), paintD);
                            if (settings != null) {
                                if (displayRotation == android.view.Surface.ROTATION_0)
                                    modeBitmap = CameraFilterController.rotateBitmap(modeBitmap, 90);
                                settings.setBitmap(modeBitmap, processor.filterMode);
                            }
                        }
                    }
                    // Released as soon as drawing ends; finally releases it again since acquired
                    // stays true.
                    frameBusy.set(false);
                } else {
                    // A frame is still being processed: drop this one
                    try {
                        // The dropped frame is closed right away so the reader can reuse its
                        // buffer; a close error is only logged.
                        image.close();
                        image = null;
                    } catch (Exception closeError) {
                        CameraFilterController.logError(closeError.toString());
                    }
                }
            } else {
                acquired = false;
            }
        } catch (Exception e) {
            android.util.Log.e("BVRUltimateTAG", "Rear YUV processing failed", e);
        } finally {
            // Closes an image still open after an exception before the copy; close errors are
            // swallowed so the release below still runs.
            if (image != null) {
                try { 
                    image.close(); 
                } catch (Throwable ignored) {
                }
            }
            // Released only when this call claimed it, so a dropped frame never clears another
            // frame's claim.
            if (acquired) frameBusy.set(false);
        }
    }
}
