package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shutdown step: closes the bubble's camera and a recorder that was never stopped.
 */
public final class CloseCameraAndRecorderStep implements Runnable {
    public final ScreenRecordService service;

    public CloseCameraAndRecorderStep(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.closeCameraAndRecorder();
    }
}
