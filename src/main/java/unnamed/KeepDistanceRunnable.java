/*
 * Shows a "Keep distance" status on the given service when run, and raises its alert only if the
 * service has alerts enabled.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class KeepDistanceRunnable implements Runnable {
    public final CameraXService service;

    public KeepDistanceRunnable(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService cameraXService = CameraXService.instance;
        CameraXService cameraXService2 = this.service;
        // The status is shown first, whether or not the alert follows.
        cameraXService2.showStatus("Keep distance");
        if (cameraXService2.alertEnabled) {
            cameraXService2.triggerAlert();
        }
    }
}
