/*
 * Defers a FrameRequest to CameraXService.handleFrameRequest. It passes the service and request
 * captured at construction when the task runs.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class ServiceCallbackTask implements Runnable {
    public final CameraXService service;
    public final FrameRequest request;

    public ServiceCallbackTask(CameraXService cameraXService, FrameRequest frameRequest) {
        this.service = cameraXService;
        this.request = frameRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService cameraXService;
        cameraXService = CameraXService.instance;
        this.service.handleFrameRequest(this.request);
    }
}
