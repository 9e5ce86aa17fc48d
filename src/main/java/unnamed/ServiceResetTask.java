package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Tells the user on the main thread that the YOLO model could not be downloaded.
 */
public final class ServiceResetTask implements Runnable {
    public final CameraXService service;

    public ServiceResetTask(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.showMessage("YOLO model download failed", true);
    }
}
