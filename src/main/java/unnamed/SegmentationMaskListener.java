/*
 * Turns an ML Kit selfie segmentation result into an alpha mask, scales it to the source frame,
 * has CameraXService composite it and delivers the frame. All working buffers, the bitmap and the
 * canvas are pooled on the service and reused between frames. The service's released and stopping
 * flags are rechecked at several points, so a teardown stops the work early. selfieBusy is cleared
 * on every exit path, including early returns and exceptions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.SegmentationMask;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class SegmentationMaskListener implements OnSuccessListener {
    public final CameraXService service;
    public final Bitmap source;

    public SegmentationMaskListener(CameraXService service, Bitmap source, long start) {
        this.service = service;
        this.source = source;
    }

    @Override
    public final void onSuccess(Object object) {
        CameraXService service = this.service;
        Bitmap source = this.source;
        // A result of any other type throws ClassCastException, which the catch below logs.
        SegmentationMask selfieMask = (SegmentationMask) object;
        SystemClock.elapsedRealtime();
        try {
            CameraXService service0 = service;
            boolean isActive = !service0.released.get();
            // The frame is dropped without work when the service is released or stopping, when
            // effect equals 200, or when the source bitmap is already recycled.
            if (!isActive || service0.stopping.get() || service0.effect == 200 || source.isRecycled()) {
                return;
            }
            int imageWidth = source.getWidth();
            int imageHeight = source.getHeight();
            int maskWidth = selfieMask.getWidth();
            int maskHeight = selfieMask.getHeight();
            // A zero or negative size is logged and dropped; selfieBusy is still cleared in
            // finally.
            if (imageWidth <= 0 || imageHeight <= 0 || maskWidth <= 0 || maskHeight <= 0) {
                Log.e("BVRUltimateTAG:X:", "Invalid selfie dimensions: source=" + imageWidth + "x" + imageHeight + " mask=" + maskWidth + "x" + maskHeight);
                return;
            }

            // Consume the pending reset request before reusing the pooled buffers
            boolean shouldFlush = service0.pendingPoolReset.compareAndSet(true, false);
            // compareAndSet consumes the reset request exactly once, even if several callbacks see
            // it at the same time.
            if (shouldFlush) {
                service0.resetSelfiePool();
            }

            // Allocate pooled buffers for selfie segmentation processing
            service0.ensureSelfieBuffers(maskWidth, maskHeight, imageWidth, imageHeight);
            FloatBuffer outBuf = selfieMask.getBuffer().asFloatBuffer();
            ((Buffer) outBuf).rewind(); // Reset position to start
            // p is the write index into maskAlpha across all rows; because short rows are padded,
            // row y always ends at (y + 1) * maskWidth.
            int p = 0;
            for (int y = 0; y < maskHeight; y++) {
                // Teardown is rechecked on every row so that a stop does not wait for the whole
                // mask.
                if (service0.released.get() || service0.stopping.get()) return;
                // Clamping to the remaining floats keeps a short mask buffer from throwing
                // BufferUnderflowException; when nothing remains, the loop exits and the fill
                // below completes the mask.
                int n = Math.min(maskWidth, outBuf.remaining());
                if (n <= 0) break;
                outBuf.get(service0.maskRow, 0, n);
                // Process 8 pixels per iteration
                int i = 0;
                // Example: n = 13 gives iLimit = 8, so one unrolled pass handles 8 pixels and the
                // tail loop handles the other 5.
                int iLimit = n & ~7; // Round down to multiple of 8
                for (; i < iLimit; i += 8) {
                    // Example: a confidence of 0.6 gives alpha 0 (transparent), while exactly 0.35
                    // gives 255 (opaque).
                    service0.maskAlpha[p++] = (service0.maskRow[i] > 0.35f) ? (byte) 0 : (byte) 255;     // Alpha: Show pixel if confidence <= 0.35
                    service0.maskAlpha[p++] = (service0.maskRow[i + 1] > 0.35f) ? (byte) 0 : (byte) 255;
                    service0.maskAlpha[p++] = (service0.maskRow[i + 2] > 0.35f) ? (byte) 0 : (byte) 255;
                    service0.maskAlpha[p++] = (service0.maskRow[i + 3] > 0.35f) ? (byte) 0 : (byte) 255;
                    service0.maskAlpha[p++] = (service0.maskRow[i + 4] > 0.35f) ? (byte) 0 : (byte) 255;
                    service0.maskAlpha[p++] = (service0.maskRow[i + 5] > 0.35f) ? (byte) 0 : (byte) 255;
                    service0.maskAlpha[p++] = (service0.maskRow[i + 6] > 0.35f) ? (byte) 0 : (byte) 255;
                    service0.maskAlpha[p++] = (service0.maskRow[i + 7] > 0.35f) ? (byte) 0 : (byte) 255;
                }
                // Process remaining pixels
                for (; i < n; i++) {
                    service0.maskAlpha[p++] = (service0.maskRow[i] > 0.35f) ? (byte) 0 : (byte) 255;
                }
                // Fill remainder if the row is shorter than maskWidth
                for (; i < maskWidth; i++) service0.maskAlpha[p++] = (byte) 255;
            }
            // Fill any pixels not covered by the mask buffer as opaque
            int total = maskWidth * maskHeight;
            while (p < total) service0.maskAlpha[p++] = (byte) 255;
            // Populate pooled ByteBuffer directly
            ((Buffer) service0.maskByteBuffer).clear();
            service0.maskByteBuffer.put(service0.maskAlpha, 0, total);
            ((Buffer) service0.maskByteBuffer).flip();
            // Populate pooled Bitmap directly in-place
            // copyPixelsFromBuffer() reads from the buffer's current position;
            // after flip() the position is 0 and the limit is 'total'.
            service0.maskBitmap.copyPixelsFromBuffer(service0.maskByteBuffer);
            Bitmap upRef;
            // A mask already at the source size is used as is; otherwise the pooled canvas is
            // cleared, so none of the last frame's scaled mask is left, and the mask is stretched
            // to fill imageWidth x imageHeight.
            if (maskWidth == imageWidth && maskHeight == imageHeight) {
                upRef = service0.maskBitmap;
            } else {
                service0.scaledMaskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                service0.scaledMaskCanvas.drawBitmap(service0.maskBitmap, null, new Rect(0, 0, imageWidth, imageHeight), service0.scaledMaskPaint);
                upRef = service0.scaledMaskBitmap;
            }
            // The service keeps this frame's source and mask with a null background, matching the
            // null background passed to applyMaskFromAbove below.
            service0.lastSourceBitmap = source;
            service0.lastMaskBitmap = upRef;
            service0.lastBackground = null;
            SystemClock.elapsedRealtime();
            Bitmap outBmp = service0.applyMaskFromAbove(source, upRef, null);
            SystemClock.elapsedRealtime();
            if (outBmp == null) {
                Log.e("BVRUltimateTAG:X:", "applyMaskFromAbove returned null");
                return;
            }
            // Teardown is checked again because the service may have stopped while compositing
            // ran.
            if (service0.released.get() || service0.stopping.get()) {
                return;
            }
            service0.deliverProcessedFrame(outBmp);
        } catch (Throwable t) {
            if (!service.released.get()) {
                Log.e("BVRUltimateTAG:X:", "Selfie segmentation processing error", t);
            }
        } finally {
            // Clearing selfieBusy here covers every early return as well as exceptions.
            service.selfieBusy.set(false);
        }
    }
}
