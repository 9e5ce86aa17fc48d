package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shutdown step: ends the camera thread.
 */
public final class StopBackgroundThreadStep implements Runnable {
    public final ScreenRecordService service;

    public StopBackgroundThreadStep(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.stopBackgroundThread();
    }
}
