package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Installs a SimplePreviewTarget bound to the service as the preview provider.
 */
public final class RecordingPreviewPreparer implements Runnable {
    public final CameraXService service;
    public final PreviewUseCase provider;

    public RecordingPreviewPreparer(CameraXService cameraXService, PreviewUseCase previewUseCase) {
        this.service = cameraXService;
        this.provider = previewUseCase;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        PreviewUseCase previewUseCase = this.provider;
        CameraXService instance = CameraXService.instance;
        try {
            previewUseCase.installProvider(new SimplePreviewTarget(cameraXService));
            cameraXService.log("PrepareRecordingPreviewForBackground: GUI -> FAKE provider installed");
        } catch (Throwable th) {
            // Any throwable, errors included, clears previewPrepared so the preview is not treated
            // as ready.
            cameraXService.previewPrepared = false;
            ErrorLogger6.reportError(th, new StringBuilder("PrepareRecordingPreviewForBackground failed: "), cameraXService);
        }
    }
}
