/*
 * Runnable that clears the service's pending-reset flag and stops its recorder, unless a stop was
 * already requested or there is no recorder.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordResetTask implements Runnable {
    public final ScreenRecordService service;

    public ScreenRecordResetTask(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ScreenRecordService service = this.service;
        boolean verboseLogs = ScreenRecordService.isRunning;
        // The flag is cleared before the stop check, so it is reset even when the recorder is left
        // running.
        service.resetPending = false;
        if (!service.stopRequested && service.recorder != null) {
            service.recorder.stop();
        }
    }
}
