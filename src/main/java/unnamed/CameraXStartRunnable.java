/*
 * Runnable that starts CameraX on the service it was built with, using that service's stored start
 * request. Any Throwable is caught and passed to the error logger with a message prefix, so a
 * failed start does not escape the thread that runs it.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraXStartRunnable implements Runnable {
    public final CameraXService service;

    public CameraXStartRunnable(CameraXService cameraXService) {
        CameraXService cameraXService2 = cameraXService;
        this.service = cameraXService2;
    }

    @Override
    public final void run() {
        CameraXService current = CameraXService.instance;
        try {
            this.service.startCameraX(this.service.startRequest);
        } catch (Throwable th) {
            ErrorLogger6.reportError(th, new StringBuilder("StartCameraX main failed: "), this.service);
        }
    }
}
