package unnamed;

import androidx.camera.core.Preview;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Installs a CameraPreviewCallback bound to the service as the preview provider.
 */
public final class RecordingPreviewPreparer implements Runnable {
    public final CameraXService service;
    public final Preview provider;

    public RecordingPreviewPreparer(CameraXService cameraXService, Preview previewUseCase) {
        this.service = cameraXService;
        this.provider = previewUseCase;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        Preview previewUseCase = this.provider;
        CameraXService instance = CameraXService.instance;
        try {
            previewUseCase.setSurfaceProvider(new CameraPreviewCallback(cameraXService));
            cameraXService.log("PrepareRecordingPreviewForBackground: GUI -> FAKE provider installed");
        } catch (Throwable th) {
            // Any throwable, errors included, clears previewPrepared so the preview is not treated
            // as ready.
            cameraXService.previewPrepared = false;
            ErrorLogger6.reportError(th, new StringBuilder("PrepareRecordingPreviewForBackground failed: "), cameraXService);
        }
    }
}
