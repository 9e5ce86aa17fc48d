/*
 * Handles the result of copying an embedded video view's pixels into a bitmap. On success the
 * bitmap goes to frame analysis; on failure it is recycled and the failure counts toward a
 * one-time notice to the user.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.PixelCopy;

public final class PixelCopyCallback2 implements PixelCopy.OnPixelCopyFinishedListener {
        public final CameraMapFragment owner;
        public final int targetSlot;
        public final Bitmap bitmap;

        public PixelCopyCallback2(CameraMapFragment fragment, int targetSlot, Bitmap bitmap) {
            this.owner = fragment;
            this.targetSlot = targetSlot;
            this.bitmap = bitmap;
        }

        @Override
        public final void onPixelCopyFinished(int result) {
            // The busy flag is cleared before anything else so another copy can start whatever the
            // outcome.
            owner.embeddedFrameBusy.set(false);
            int slot = targetSlot;
            Bitmap bmp = bitmap;
            if (result == PixelCopy.SUCCESS && owner.canCaptureFrame(slot)) {
                owner.webPreviewRetries = 0;
                owner.schedulePreviewResize();
                owner.analyzeFrame(bmp, slot, 0, 0);
                return;
            }
            // On failure the bitmap is unused, so it is recycled here; on success it is passed to
            // analyzeFrame instead.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
            if (owner.canCaptureFrame(slot)) {
                owner.webPreviewRetries++;
                // The check is for exactly 3, so the notice shows once per failure streak; a
                // success resets the count to 0.
                if (owner.webPreviewRetries == 3 && owner.detailText != null) {
                    owner.detailText.setText(
                            "Embedded video pixels unavailable (secure/protected player); use a direct HLS/RTSP feed for AI detection");
                    Log.w("BVR-OSIRIS", "Embedded viewport PixelCopy failed: " + result);
                }
            }
        }
    }
