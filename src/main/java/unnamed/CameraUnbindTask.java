/*
 * Runnable that clears the service's pending-unbind flag and, only while nothing is capturing and
 * no recording is active, unbinds all camera use cases, releases the camera lease and then binds
 * the camera again through the same binder.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraUnbindTask implements Runnable {

    public final CameraXService service;

    public CameraUnbindTask(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        CameraXService instance = CameraXService.instance;
        // Cleared first, so a later unbind can be scheduled even when this run skips the work
        // below.
        cameraXService.unbindScheduled.set(false);
        if (!cameraXService.isCapturing() && cameraXService.activeRecording == null) {
            try {
                CameraBinder binder = cameraXService.cameraBinder;
                if (binder != null) {
                    binder.unbindAll();
                }
                CameraLease cameraLease = cameraXService.cameraLease;
                if (cameraLease != null) {
                    cameraLease.release();
                }
            } catch (Throwable th) {
                // A failure in unbinding or releasing is only logged, and the rebind below still
                // runs.
                ErrorLogger7.log("CameraX async fallback unbind failed: ", th, cameraXService);
            }
            CameraBinder binder2 = cameraXService.cameraBinder;
            if (binder2 != null) {
                cameraXService.bindCamera(binder2);
            }
        }
    }
}
