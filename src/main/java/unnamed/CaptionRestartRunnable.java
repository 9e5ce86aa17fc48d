package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The retry CaptionRetryTask schedules after the caption recognizer disconnected: it starts
 * listening again while captions are still on.
 */
public final class CaptionRestartRunnable implements Runnable {
    public final CameraXService service;

    public CaptionRestartRunnable(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CameraXService s = this.service;
        s.captionRetryScheduled = false;
        if (!s.isCaptionEnabled() || s.isStopping() || s.captionPaused) {
            return;
        }
        s.startSpeechRecognition();
    }
}
