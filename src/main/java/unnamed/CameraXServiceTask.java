/*
 * Wraps a CameraXService in a Runnable, so its runScheduledTask call can be handed to anything
 * that accepts a Runnable and run later.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraXServiceTask implements Runnable {
    public final CameraXService service;

    public CameraXServiceTask(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = CameraXService.instance;
        this.service.runScheduledTask();
    }
}
