/*
 * Sets the PreviewView's scale type to FILL_CENTER and logs the view's size, rotation, scale and
 * the service's orientation state. It then resyncs the active session's surface processor in two
 * steps. First it queues an OverlayOrientationUpdater on the processor's handler dispatcher. Then
 * it queues an AiFrameSyncTask on the GL thread and logs the camera facing and transform flags. A
 * failure in the overlay step is only logged, while any other failure is sent to ErrorReporter
 * with the service.
 */
package unnamed;

import android.util.Log;

import androidx.camera.view.PreviewView;

import com.selvitro.BVRUltimate.CameraXService;

public final class PreviewLayoutTask implements Runnable {
    public final CameraXService service;
    public final PreviewView preview;

    public PreviewLayoutTask(CameraXService service, PreviewView preview) {
        this.service = service;
        this.preview = preview;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        PreviewView preview = this.preview;
        CameraXService running = CameraXService.instance;
        try {
            PreviewView.ScaleType fillCenter = PreviewView.ScaleType.FILL_CENTER;
            // FILL_CENTER scales the preview to fill the view while keeping its aspect ratio,
            // cropping whatever overflows.
            preview.setScaleType(fillCenter);
            service.log("PreviewView post-layout: size=" + preview.getWidth() + "x"
                    + preview.getHeight() + " scaleType="
                    + fillCenter + " sessionRotation=" + CameraXService.sessionRotation(service.rotationDeg)
                    + " orientation=" + (service.landscape ? "LANDSCAPE" : "PORTRAIT")
                    + " rotation=" + preview.getRotation() + " scale=" + preview.getScaleX() + ","
                    + preview.getScaleY());
            // The overlay update has its own try, so a failure there is logged and the AI frame
            // sync below still runs.
            try {
                service.currentOrientationDeg();
                CameraXService.sessionRotation(service.rotationDeg);
                TimeLapseSession session = service.activeSession;
                if (session != null) {
                    SurfaceProcessorImpl proc = session.processor;
                    if (proc != null) {
                        // The updater runs on the processor's handler dispatcher rather than this
                        // thread.
                        proc.handlerDispatcher.execute(
                                new OverlayOrientationUpdater(service, proc));
                    }
                }
            } catch (Throwable t) {
                Log.e("BVRUltimateTAG:X:", "updateOverlayOrientation failed", t);
            }
            // The session and its processor are re-read and null-checked; with either absent,
            // nothing is queued and no sync line is logged.
            TimeLapseSession session = service.activeSession;
            if (session != null) {
                SurfaceProcessorImpl proc = session.processor;
                if (proc != null) {
                    boolean front = !service.backCamera;
                    proc.runOnGlThread(new AiFrameSyncTask(proc, front));
                    service.log("AI_POST_LAYOUT_SYNC: camera="
                            + (service.backCamera ? "BACK" : "FRONT")
                            + " orientationDeg=" + service.currentOrientationDeg()
                            + " hasCameraTransform=" + service.hasCameraTransform
                            + " mirror=" + service.mirror);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.report("PreviewView post-layout configuration failed: ", t, service);
        }
    }
}
