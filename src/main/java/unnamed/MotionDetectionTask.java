/*
 * Runs one motion check on a segmentation mask, but only while the service is in one of four state
 * codes. It counts mask changes, logs the result, and passes to S8 whether the count exceeds five
 * times the motion sensitivity.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;
import com.google.mlkit.vision.segmentation.SegmentationMask;

public final class MotionDetectionTask implements Runnable {
    public final MainService service;
    public final SegmentationMask mask;

    public MotionDetectionTask(MainService mainService, SegmentationMask cachedoutputMask) {
        this.service = mainService;
        this.mask = cachedoutputMask;

    }

    @Override
    public final void run() {
        if (service.serviceState == 130 || service.serviceState == 100 || service.serviceState == 90 || service.serviceState == 140) {
            try {
                int changed = service.countMaskChanges(mask.getBuffer(), mask.getHeight(), mask.getWidth());

                service.error("motionSensetivityOpenCV : " + (5 * service.motionSensitivity) + " detected " + changed + "" + (Looper.getMainLooper().getThread() == Thread.currentThread()));
                // With sensitivity 4 the threshold is 20, so 21 changes passes true and 20 passes
                // false.
                service.S8(changed > 5 * service.motionSensitivity);
                SystemClock.elapsedRealtime();
            } catch (Exception ex) {

                service.debug(ex.toString());
            } finally {

                // The running flag is cleared on every path, including when counting throws.
                service.isMotionDetectionRunning.set(false);
            }

        } else {
            service.debug("ImageMotionDetectionYUV:5:ServiceState::" + (int) service.serviceState);
            service.isMotionDetectionRunning.set(false);
        }

    }
}
