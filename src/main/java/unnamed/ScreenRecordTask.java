/*
 * Runnable that keeps a ScreenRecordService reference and, when run, calls its runScheduledTask on
 * whatever thread runs it.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordTask implements Runnable {
    public final ScreenRecordService service;

    public ScreenRecordTask(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.runScheduledTask();
    }
}
