/*
 * Grabs one camera preview frame per run for the shared CameraXService and hands the finished
 * bitmap back to it. Each run first checks the service's state: alternate capture, whether the
 * loop is running, its generation, its enabled flag and the capture state. It then picks a frame
 * source in order: the shared ImageAnalysis path, the PreviewView bitmap, an HDR canvas redraw, or
 * a GL snapshot. A frame from the view is processed and rotated, stored as lastPreviewBitmap, and
 * delivered through onPreviewBitmap. The atomic bitmapCaptureInFlight flag lets only one capture
 * run at a time. The finally block clears bitmapTaskScheduled and recycles any intermediate
 * bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import androidx.camera.view.PreviewView;

import com.selvitro.BVRUltimate.CameraXService;

public final class BitmapCaptureLoop implements Runnable {
    public final CameraXService cameraService;
    /**
     * The loop generation this task was created for; a run exits as soon as the service's
     * bitmapLoopGeneration differs, so tasks left over from a replaced loop stop on their own.
     */
    public final long loopId;

    public BitmapCaptureLoop(CameraXService cameraXService, long j) {
        this.cameraService = cameraXService;
        this.loopId = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean sharedFallback;
        CameraXService cameraXService = this.cameraService;
        long j = this.loopId;
        CameraXService cameraXService2 = CameraXService.instance;
        Bitmap rawBitmap = null;
        Bitmap processedBitmap = null;
        Bitmap outputBitmap = null;
        try {
            try {
                // Alternate capture takes priority: the work goes to runAlternateCapture and this
                // run returns without touching bitmapCaptureInFlight.
                if (cameraXService.alternateCaptureActive) {
                    cameraXService.runAlternateCapture();
                    return;
                }
                // A stale generation, a stopped loop or a disabled loop ends this run and clears
                // the in-flight flag.
                if (!cameraXService.bitmapLoopRunning || j != cameraXService.bitmapLoopGeneration.get() || !cameraXService.isBitmapLoopEnabled()) {
                    cameraXService.bitmapCaptureInFlight.set(false);
                    return;
                }
                PreviewView previewView = cameraXService.getPreviewView();
                // An inactive capture state also clears bitmapLoopRunning, so later runs leave
                // through the check above.
                if (!cameraXService.isCaptureStateActive()) {
                    cameraXService.log("Stopping bitmap loop. state=" + ((int) cameraXService.captureState));
                    cameraXService.bitmapLoopRunning = false;
                    cameraXService.bitmapCaptureInFlight.set(false);
                    return;
                }
                // With no PreviewView but WearOS image analysis enabled, frames come from the
                // shared ImageAnalysis instead, and this run does nothing more.
                if (previewView == null && cameraXService.wearOsImageAnalysisEnabled) {
                    sharedFallback = true;
                } else {
                    sharedFallback = false;
                }
                // Logs only when the fallback mode changes, not on every run.
                if (cameraXService.sharedImageAnalysisFallback != sharedFallback) {
                    cameraXService.sharedImageAnalysisFallback = sharedFallback;
                    cameraXService.log("WearOS shared ImageAnalysis fallback=" + sharedFallback);
                }
                if (sharedFallback) {
                    return;
                }
                // The compareAndSet claims the in-flight flag; if a capture is already running or
                // none is due yet, the run returns and leaves the flag as it was.
                if (!cameraXService.isBitmapCaptureDue() || !cameraXService.bitmapCaptureInFlight.compareAndSet(false, true)) {
                    return;
                }
                // Without a PreviewView, a GL snapshot is used if a source exists, and the run
                // returns with the flag still set; with no source, the flag is released.
                if (previewView == null) {
                    if (cameraXService.glSnapshotSource != null) {
                        cameraXService.captureGlSnapshot();
                        return;
                    }
                    cameraXService.bitmapCaptureInFlight.set(false);
                    return;
                }
                PreviewView.StreamState previewStreamState = previewView.getPreviewStreamState().getValue();
                // A stream that is not STREAMING is only logged; the capture is still tried.
                if (previewStreamState != PreviewView.StreamState.STREAMING) {
                    cameraXService.log("WearOS PreviewView state=" + previewStreamState + " - trying capture anyway HDR=" + cameraXService.hdrEnabled + " dual=" + cameraXService.dualCameraEnabled + " attached=" + previewView.isAttachedToWindow() + " shown=" + previewView.isShown() + " size=" + previewView.getWidth() + "x" + previewView.getHeight());
                }
                rawBitmap = previewView.getBitmap();
                // In HDR mode the preview may not hand out a bitmap, so draw the view into one instead.
                if (rawBitmap == null && cameraXService.hdrEnabled && previewView.getWidth() > 0 && previewView.getHeight() > 0) {
                    try {
                        cameraXService.log("WearOS HDR: PreviewView.getBitmap() returned NULL. Trying Canvas fallback.");
                        Bitmap canvasBitmap = Bitmap.createBitmap(previewView.getWidth(), previewView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(canvasBitmap);
                        previewView.draw(canvas);
                        cameraXService.log("WearOS HDR Canvas fallback: bitmap=" + canvasBitmap.getWidth() + "x" + canvasBitmap.getHeight() + " config=" + canvasBitmap.getConfig());
                        rawBitmap = canvasBitmap;
                    } catch (Throwable th) {
                        cameraXService.logError("WearOS HDR Canvas fallback failed: " + Log.getStackTraceString(th));
                        rawBitmap = null;
                    }
                }
                // When neither getBitmap nor the HDR canvas redraw produced a bitmap, a GL
                // snapshot is the last source tried.
                if (rawBitmap == null && cameraXService.glSnapshotSource != null) {
                    cameraXService.log("WearOS PreviewView unavailable -> GL snapshot fallback state=" + previewStreamState + " HDR=" + cameraXService.hdrEnabled + " dual=" + cameraXService.dualCameraEnabled);
                    cameraXService.captureGlSnapshot();
                    return;
                }
                if (rawBitmap == null || rawBitmap.isRecycled()) {
                    cameraXService.log("WearOS bitmap unavailable: state=" + previewStreamState + " HDR=" + cameraXService.hdrEnabled + " dual=" + cameraXService.dualCameraEnabled + " attached=" + previewView.isAttachedToWindow() + " shown=" + previewView.isShown());
                    cameraXService.bitmapCaptureInFlight.set(false);
                    return;
                }
                // Processing and then rotation by 0 degrees; a null or recycled result at either
                // step releases the in-flight flag and ends the run.
                processedBitmap = cameraXService.processPreviewBitmap(rawBitmap);
                if (processedBitmap == null || processedBitmap.isRecycled()) {
                    cameraXService.bitmapCaptureInFlight.set(false);
                    return;
                }
                outputBitmap = cameraXService.rotateBitmap(processedBitmap, 0.0F);
                if (outputBitmap == null || outputBitmap.isRecycled()) {
                    cameraXService.bitmapCaptureInFlight.set(false);
                    return;
                }
                Bitmap previousBitmap = cameraXService.lastPreviewBitmap;
                cameraXService.lastPreviewBitmap = outputBitmap;
                Bitmap storedBitmap = outputBitmap;
                // The service owns the output bitmap from here on.
                outputBitmap = null;
                // The old bitmap is recycled only if it is a different object, so a repeated
                // reference is never recycled while it is still stored.
                if (previousBitmap != null && previousBitmap != storedBitmap && !previousBitmap.isRecycled()) {
                    previousBitmap.recycle();
                }
                cameraXService.log("WearOS bitmap: raw=" + rawBitmap.getWidth() + "x" + rawBitmap.getHeight() + " output=" + cameraXService.lastPreviewBitmap.getWidth() + "x" + cameraXService.lastPreviewBitmap.getHeight() + " rotation=0.0 source=PreviewView");
                cameraXService.onPreviewBitmap(cameraXService.lastPreviewBitmap);
            } catch (Throwable th) {
                cameraXService.logError("startBitmapCaptureLoop error: " + Log.getStackTraceString(th));
                cameraXService.bitmapCaptureInFlight.set(false);
            }
        } finally {
            // Runs on every exit, including the early returns and the error path.
            cameraXService.bitmapTaskScheduled.set(false);
            // The raw bitmap is skipped when processPreviewBitmap returned the same object, so the
            // processed bitmap is not recycled twice.
            if (rawBitmap != null && rawBitmap != processedBitmap && !rawBitmap.isRecycled()) {
                rawBitmap.recycle();
            }
            if (processedBitmap != null && !processedBitmap.isRecycled()) {
                processedBitmap.recycle();
            }
            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                outputBitmap.recycle();
            }
        }
    }
}
