/*
 * Runs one face frame through the service's optional handling and contour detection, logging any
 * exception instead of throwing it. The finally block recycles the bitmap and clears
 * faceContourBusy on every path, so the busy flag does not stay set after a failed frame.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

/**
 * Processes a face-contour detection frame in the background, then recycles it.
 */
public final class FaceContourTask implements Runnable {
    public final MainService service;
    public final Bitmap frame;

    public FaceContourTask(MainService service, Bitmap frame) {
        this.service = service;
        this.frame = frame;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        Bitmap frame = this.frame;
        try {
            if (service.faceFrameHandlingEnabled) {
                service.handleFaceFrame(frame);
            }
            service.processFaceContourDetectionResult(frame);
        } catch (Exception e) {
            service.logMessage("processFaceContourDetectionResult bg: " + e);
        } finally {
            try {
                if (!frame.isRecycled()) {
                    frame.recycle();
                }
            } catch (Exception ignored) {
            }
            service.faceContourBusy.set(false);
        }
    }
}
