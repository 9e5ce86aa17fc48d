package unnamed;

import com.selvitro.BVRUltimate.RtspPersonDetector;

/**
 * Releases the detection model once the detector is stopped.
 */
public final class ShutdownTask implements Runnable {
    public final RtspPersonDetector detector;

    public ShutdownTask(RtspPersonDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        ModelInputSpec model = detector.detector;
        detector.detector = null;
        if (model != null) {
            model.close();
        }
    }
}
