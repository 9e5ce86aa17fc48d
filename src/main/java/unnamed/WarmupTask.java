package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.RtspPersonDetector;

/**
 * Loads the detection model ahead of the first frame. A failure here is only logged; the
 * detection task reports it.
 */
public final class WarmupTask implements Runnable {
    public final RtspPersonDetector detector;

    public WarmupTask(RtspPersonDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        try {
            detector.loadModel();
        } catch (Exception | LinkageError e) {
            Log.w("BVR-RtspPeople", "People detection warm-up failed: " + e.getClass().getSimpleName());
        }
    }
}
