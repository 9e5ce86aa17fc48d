/*
 * Runnable that calls runDeferredTask on the CameraXService passed at construction, each time it
 * runs.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraServiceRunnable implements Runnable {
    public final CameraXService service;

    public CameraServiceRunnable(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        this.service.runDeferredTask();
    }
}
