package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

import java.util.List;

/**
 * Runs detection on one background frame, saves an annotated copy when something is found and
 * reports the count in the notification. It owns the frame and releases it, the in-flight flag and
 * the decode session's busy flag on every path.
 */
public final class FrameDetectTask implements Runnable {
    public final OsirisWorldCamMonitorService service;
    public final int generation;
    public final Bitmap frame;

    public FrameDetectTask(OsirisWorldCamMonitorService service, int generation, Bitmap frame) {
        this.service = service;
        this.generation = generation;
        this.frame = frame;
    }

    @Override
    public final void run() {
        OsirisWorldCamMonitorService service = this.service;
        try {
            BvrObjectDetector detector = service.detector;
            if (detector == null || !service.running || generation != service.generation) {
                return;
            }
            List detections = detector.detect(frame);
            int frameNumber = service.frameCounter.incrementAndGet();
            if (generation != service.generation) {
                return;
            }
            WebcamEntry camera = service.camera;
            if (!detections.isEmpty() && camera != null) {
                DetectionPhotoSaver.saveAnnotatedFrame(service, camera, frame, detections, null);
                String status = detections.size() + (detections.size() == 1 ? " object" : " objects")
                        + " detected \u00b7 frame " + frameNumber;
                service.mainHandler.post(() -> {
                    if (generation == service.generation) {
                        service.updateNotification(status);
                    }
                });
            }
        } catch (RuntimeException e) {
            Log.w("BVR-WorldCam-BG", "Background detection failed", e);
        } finally {
            frame.recycle();
            service.inFlight.set(false);
            RtspSession session = service.streamSession;
            if (session != null) {
                session.frameBusy.set(false);
            }
        }
    }
}
