/*
 * A Runnable that posts a new MainThreadTask for the captured ScreenRecordService to a Handler on
 * the service's main looper. That task therefore runs on the main thread rather than on the
 * caller's thread.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.recorderengine.ScreenRecordService;

public final class MainThreadStarter implements Runnable {
    public final ScreenRecordService service;

    public MainThreadStarter(ScreenRecordService screenRecordService) {
        this.service = screenRecordService;
    }

    @Override
    public final void run() {
        ScreenRecordService service = this.service;
        boolean running = ScreenRecordService.isRunning;
        // Any exception from creating the Handler or posting the task is logged through
        // ScreenRecordService.logError instead of reaching the thread that runs this.
        try {
            new Handler(service.getMainLooper()).post(new MainThreadTask(service));
        } catch (Exception e) {
            ScreenRecordService.logError(e.toString());
        }
    }
}
