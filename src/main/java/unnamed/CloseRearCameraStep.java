package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shutdown step: closes the rear camera when the bubble shows it.
 */
public final class CloseRearCameraStep implements Runnable {
    public final ScreenRecordService service;

    public CloseRearCameraStep(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.closeSecondCamera();
    }
}
