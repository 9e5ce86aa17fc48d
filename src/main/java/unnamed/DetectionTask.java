package unnamed;

import com.selvitro.BVRUltimate.RtspPersonDetector;

/**
 * Loads the model for one session and then starts sampling frames, or shows why detection is
 * unavailable.
 */
public final class DetectionTask implements Runnable {
    public final RtspPersonDetector detector;
    public final int sessionId;

    public DetectionTask(RtspPersonDetector detector, int sessionId) {
        this.detector = detector;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        RtspPersonDetector detector = this.detector;
        int sessionId = this.sessionId;
        try {
            detector.loadModel();
        } catch (Exception | LinkageError e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            String message = "People detection unavailable: "
                    + (cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage());
            detector.mainHandler.post(() -> detector.showError(sessionId, message));
            return;
        }
        detector.mainHandler.post(() -> {
            if (!detector.active || detector.destroyed || sessionId != detector.sessionId) {
                return;
            }
            detector.statusDrawable.label = "People detection: active";
            detector.statusDrawable.invalidateSelf();
            detector.scheduleDetection();
        });
    }
}
