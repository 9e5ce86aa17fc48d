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
        if (service.H6 == 130 || service.H6 == 100 || service.H6 == 90 || service.H6 == 140) {
            try {
                int changed = service.v8(mask.getBuffer(), mask.getHeight(), mask.getWidth());

                service.e("motionSensetivityOpenCV : " + (5 * service.Ka) + " detected " + changed + "" + (Looper.getMainLooper().getThread() == Thread.currentThread()));
                service.S8(changed > 5 * service.Ka);
                SystemClock.elapsedRealtime();
            } catch (Exception ex) {

                service.f(ex.toString());
            } finally {

                service.Ua.set(false);
            }

        } else {
            service.f("ImageMotionDetectionYUV:5:ServiceState::" + (int) service.H6);
            service.Ua.set(false);
        }

    }
}
