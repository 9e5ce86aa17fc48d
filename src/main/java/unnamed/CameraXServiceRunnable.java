/*
 * Runnable that calls handleScheduledUpdate on the given CameraXService when run, so the call can
 * be posted or scheduled.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraXServiceRunnable implements Runnable {
    public final CameraXService service;

    public CameraXServiceRunnable(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.handleScheduledUpdate();
    }
}
