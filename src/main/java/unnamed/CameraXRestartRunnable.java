/*
 * Runs a camera restart on the given service and then clears the service's restartInProgress flag.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraXRestartRunnable implements Runnable {
    public final CameraXService service;

    public CameraXRestartRunnable(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService instance = CameraXService.instance;
        AtomicBoolean atomicBoolean = this.service.restartInProgress;
        try {
            this.service.restartCamera();
        } finally {
            atomicBoolean.set(false);
        }
    }
}
