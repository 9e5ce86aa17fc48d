package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shutdown step: removes the camera bubble.
 */
public final class StopMainPreviewStep implements Runnable {
    public final ScreenRecordService service;

    public StopMainPreviewStep(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.stopPreviewMain();
    }
}
