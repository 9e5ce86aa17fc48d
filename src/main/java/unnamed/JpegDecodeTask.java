package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvitro.BVRUltimate.MainService;

// Decodes a received JPEG frame into a reusable bitmap and hands it to the service.
public final class JpegDecodeTask implements Runnable {
    public final MainService service;
    public final int length;

    /**
     * toggleTick is not stored. len is the count of leading bytes in s.jpegBytes that hold this
     * frame.
     */
    public JpegDecodeTask(int length, long toggleTick, MainService service) {
        this.service = service;
        this.length = length;
    }

    @Override
    public void run() {
        MainService s = service;
        int len = length;
        try {
            // Returns early when stopped or paused, and the finally block still clears the
            // decoding flag.
            if (!s.running || s.paused) return;
            Bitmap decoded;
            try {
                // In-place JPEG decode: reuse frameBitmap via BitmapFactory.inBitmap
                if (s.frameBitmap != null && !s.frameBitmap.isRecycled() && s.frameBitmap.isMutable()) {
                    // Reuse is offered only for a live, mutable bitmap. Otherwise the decoder
                    // allocates a new one.
                    s.decodeOptions.inBitmap = s.frameBitmap;
                } else {
                    s.decodeOptions.inBitmap = null;
                }

                decoded = BitmapFactory.decodeByteArray(
                        s.jpegBytes, 0, len, s.decodeOptions
                );
            } catch (IllegalArgumentException e) {
                // inBitmap was rejected; fall back to a fresh allocation.
                s.logInfo("Samsung JPEG inBitmap rejected - allocating new bitmap");
                s.decodeOptions.inBitmap = null;
                decoded = BitmapFactory.decodeByteArray(
                        s.jpegBytes, 0, len, s.decodeOptions
                );
            }

            if (decoded == null) {
                s.logError("Samsung JPEG decode returned null");
                return;
            }

            // Recycle old bitmap if decodeByteArray allocated a new one instead of
            // reusing frameBitmap (i.e., decoded is a different object)
            Bitmap old = s.frameBitmap;
            // When reuse succeeded, decoded is frameBitmap itself, so nothing is swapped or
            // recycled.
            if (decoded != old) {
                s.frameBitmap = decoded;
                if (old != null && old != decoded && !old.isRecycled()) {
                    try { old.recycle(); } catch (Throwable ignored) {}
                }
            }

            // Check running state again before drawing
            if (s.running && !s.paused) {
                s.onFrameDecoded(decoded);
            }
        } catch (Throwable t) {
            s.logError("Samsung FRONT JPEG processing::" + t);
        } finally {
            // Always runs, so no skipped, null or failed decode leaves the decoding flag set.
            s.decoding.set(false);
        }
    }
}
