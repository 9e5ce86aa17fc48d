/*
 * Runnable that stops and then releases the service's recorder. It does so only when no stop was
 * already requested, recording is not paused and a recorder exists.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordStopTask2 implements Runnable {
    public final ScreenRecordService service;

    public ScreenRecordStopTask2(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ScreenRecordService service = this.service;
        boolean running = ScreenRecordService.isRunning;
        if(!service.stopRequested && !service.paused && service.recorder != null) {
            service.recorder.stop();
            service.recorder.release();
        }
    }
}
