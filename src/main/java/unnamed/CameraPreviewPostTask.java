/*
 * Runnable that, when the camera service has a preview callback set, posts a
 * ZoneAppearanceDialogTask built from the service and that callback to the service's main handler.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraPreviewPostTask implements Runnable {

    public final CameraXService service;

    public CameraPreviewPostTask(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        CameraXService instance = CameraXService.instance;
        PreviewCallback callback = cameraXService.previewCallback;
        if (callback != null) {
            // The callback is read into a local once, so the posted task keeps that value; nothing
            // is posted while it is null.
            cameraXService.mainHandler.post(new ZoneAppearanceDialogTask(cameraXService, callback));
        }
    }
}
