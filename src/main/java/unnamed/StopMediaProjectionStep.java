package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shutdown step: ends the screen capture grant.
 */
public final class StopMediaProjectionStep implements Runnable {
    public final ScreenRecordService service;

    public StopMediaProjectionStep(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.stopMediaProjection();
    }
}
