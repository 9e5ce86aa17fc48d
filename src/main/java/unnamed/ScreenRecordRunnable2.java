/*
 * Runnable that, each time it runs, tells the held screen-record service to run its pending task.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordRunnable2 implements Runnable {

    public final ScreenRecordService service;

    public ScreenRecordRunnable2(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.runPendingTask();
    }

}
