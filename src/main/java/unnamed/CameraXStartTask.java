/*
 * Runnable that calls startCameraX on the service it was built with, each time it runs.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public class CameraXStartTask implements Runnable {
    public final CameraXService service;

    public CameraXStartTask(CameraXService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startCameraX();
    }
}
