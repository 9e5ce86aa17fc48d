package unnamed;

import android.os.SystemClock;
import android.view.TextureView;

import com.selvitro.BVRUltimate.RtspPersonDetector;

/**
 * Captures the next preview frame for people detection, 768 pixels wide with the preview's
 * aspect. A preview without a size yet is tried again in 750 ms.
 */
public final class FrameCaptureRunnable implements Runnable {
    public final RtspPersonDetector detector;

    public FrameCaptureRunnable(RtspPersonDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        RtspPersonDetector detector = this.detector;
        TextureView view = detector.previewView;
        if (!detector.active || detector.destroyed || view == null || detector.frameInFlight || detector.hasError) {
            return;
        }
        if (!view.isAvailable() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            detector.mainHandler.postDelayed(this, 750L);
            return;
        }
        // Example: a 1920x1080 preview is captured at 768x432.
        int captureHeight = Math.max(1, Math.round(768f * view.getHeight() / view.getWidth()));
        detector.frameInFlight = true;
        detector.lastDetectionTime = SystemClock.uptimeMillis();
        detector.captureFrame(view, captureHeight, detector.sessionId);
    }
}
