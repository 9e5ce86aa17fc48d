package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shutdown step: lets the screen turn off again.
 */
public final class ReleaseWakeLockStep implements Runnable {
    public final ScreenRecordService service;

    public ReleaseWakeLockStep(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.releaseWakeLock();
    }
}
