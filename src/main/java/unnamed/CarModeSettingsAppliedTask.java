package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * After Car Mode settings were applied without rebuilding the camera: the notification and the
 * video overlay show the new settings.
 */
public final class CarModeSettingsAppliedTask implements Runnable {
    public final CameraXService service;

    public CarModeSettingsAppliedTask(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.updateNotification();
        service.refreshOverlay();
    }
}
