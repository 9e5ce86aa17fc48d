/*
 * Runnable that holds a CameraXService and calls its performDeferredAction when run.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class ServiceStopTask2 implements Runnable {
    public final CameraXService service;
    public ServiceStopTask2(final CameraXService service) { this.service = service; }
    @Override public final void run() { CameraXService current = CameraXService.instance; service.performDeferredAction(); }
}
