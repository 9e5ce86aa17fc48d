/*
 * Runnable that restarts MainService's camera by stopping and then starting it, logging any
 * exception instead of throwing it.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class CameraReopenTask implements Runnable {

    public final MainService service;

    public CameraReopenTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // Stop runs first so that startCamera begins from a released camera.
            service.stopCamera();
            service.startCamera();
        } catch (Exception e) {
            service.logError("reopenCameraAfterSwitch error: " + e);
        }
    }
}
