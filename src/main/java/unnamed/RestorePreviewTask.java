/*
 * Reattaches the camera source to the GL surface view using the stored preview options. It does so
 * only when its generation still matches previewGeneration, recordingMode is 150, a surface view
 * exists and surfaceMode is not 1. Success and failure are both logged. previewRestorePending is
 * cleared only when the attach was attempted, so the early returns leave it unchanged.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

public final class RestorePreviewTask implements Runnable {

    public final MainService mainService;
    public final int generation;

    public RestorePreviewTask(MainService mainService, int generation) {
        this.mainService = mainService;
        this.generation = generation;
    }

    @Override
    public final void run() {
        MainService instance = MainService.instance;
        // A changed generation means a newer request has superseded this task, so it does nothing.
        if (generation != mainService.previewGeneration.get()) return;
        if (mainService.recordingMode != 150) return;
        CameraSurfaceView gl = mainService.cameraSurfaceView;
        if (gl == null || mainService.surfaceMode == 1) return;
        try {
            gl.attachCamera(mainService.cameraSource, mainService.previewOptions);
            mainService.logInfo("MediaCodec3: GL camera preview restored");
        } catch (Throwable e) {
            mainService.logError("MediaCodec3: GL preview restore failed: " + e);
        } finally {
            mainService.previewRestorePending = false;
        }
    }
}
