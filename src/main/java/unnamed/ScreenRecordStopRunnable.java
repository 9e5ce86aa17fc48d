package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/** Delayed-stop runnable for screen recording; stops the recorder when the service is not already stopping. */
public final class ScreenRecordStopRunnable implements Runnable {
    public final ScreenRecordService service;

    public ScreenRecordStopRunnable(ScreenRecordService svc) {
        this.service = svc;
    }

    @Override
    public final void run() {
        ScreenRecordService svc = this.service;
        boolean ignored = ScreenRecordService.isRunning;
        if (!svc.stopRequested && !svc.isDestroyed && svc.recorder != null) {
            svc.recorder.stop();
        }
    }
}
