/*
 * Runnable that calls stop on the ScreenRecordService it was built with, on whichever thread runs
 * it.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ServiceStopRunnable implements Runnable {
    public final ScreenRecordService service;

    public ServiceStopRunnable(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        boolean unused = ScreenRecordService.isRunning;
        this.service.stop();
    }
}
