/*
 * Runnable that analyses one segmentation mask for CameraXService: it counts the detected pixels
 * in the mask buffer, reports whether a person is present and logs timing.
 */
package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.mlkit.vision.segmentation.SegmentationMask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MaskDetectionTask implements Runnable {

    public final CameraXService service;

    public final SegmentationMask mask;

    public MaskDetectionTask(CameraXService service, SegmentationMask segmentationMask) {
        this.service = service;
        this.mask = segmentationMask;
    }

    @Override
    public final void run() {
        SegmentationMask segmentationMask = this.mask;
        CameraXService service = this.service;
        // The service's maskProcessing flag is reset in the finally block, so another mask can be
        // accepted afterwards even when counting throws.
        AtomicBoolean atomicBoolean = service.maskProcessing;
        try {
            StringBuilder sb = new StringBuilder("runKarakoke::5:");
            sb.append(SystemClock.elapsedRealtime());
            sb.append(" mMask.getBuffer():");
            sb.append(segmentationMask.getHeight());
            sb.append("");
            sb.append(segmentationMask.getWidth());
            service.logDebug("" + sb);
            int detectedPixels = service.countDetectedPixels(segmentationMask.getBuffer(), segmentationMask.getWidth(), segmentationMask.getHeight());
            service.logDebug("detectedPixels: ".concat(String.valueOf(detectedPixels)));
            // A person counts as detected only when the pixel count is above five times
            // detectionThreshold; with a threshold of 100, 501 pixels report true and 500 report
            // false.
            service.onPersonDetected(((float) detectedPixels) > service.detectionThreshold * 5.0f);
            service.logDebug("runKarakoke::6:Onsuccess::" + SystemClock.elapsedRealtime());
        } catch (Exception e) {
            service.logError(e.toString());
        } finally {
            atomicBoolean.set(false);
        }
    }
}
