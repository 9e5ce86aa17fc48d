/*
 * Stops the screen record service's worker executor if one exists and clears the field.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.concurrent.ExecutorService;

public final class ExecutorShutdownTask implements Runnable {
    public final ScreenRecordService screenRecordService;

    public ExecutorShutdownTask(final ScreenRecordService screenRecordService) {
        this.screenRecordService = screenRecordService;
    }

    @Override
    public final void run() {
        final ScreenRecordService screenRecordService = this.screenRecordService;
        final boolean running = ScreenRecordService.isRunning;
        final ExecutorService executor = screenRecordService.workerExecutor;
        if (executor != null) {
            // shutdownNow interrupts running work and drops queued tasks; nulling the field
            // afterwards makes a second run do nothing.
            executor.shutdownNow();
            screenRecordService.workerExecutor = null;
        }
    }
}
