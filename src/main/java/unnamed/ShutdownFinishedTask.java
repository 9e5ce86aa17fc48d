package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Posted to the main thread once every shutdown step ran.
 */
public final class ShutdownFinishedTask implements Runnable {
    public final ScreenRecordService service;

    public ShutdownFinishedTask(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.onShutdownFinished();
    }
}
