/*
 * Starts CameraX for the service's current camera selection on whichever thread runs this, after
 * first resetting the retry count to 0. Any Throwable is caught and logged through
 * ServiceErrorLog, so no failure escapes run().
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class StartCameraXRunnable implements Runnable {
    public final CameraXService service;

    public StartCameraXRunnable(final CameraXService service) {
        this.service = service;
    }
    @Override
    public final void run() {
        final CameraXService service = this.service;
        try {
            service.retryCount = 0;
            service.startCameraX(service.cameraSelection);
        } catch (Throwable t) {
            ServiceErrorLog.log("StartCameraX direct failed: ", t, service);
        }
    }
}
