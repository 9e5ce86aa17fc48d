package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

public final class SdWatchdogTask implements Runnable {
    public final RecordingWatchdog manager;
    public final Handler handler;
    public final String reason;

    public SdWatchdogTask(RecordingWatchdog controller, Handler watchdogHandler, String reasonText) {
        this.manager = controller;
        this.handler = watchdogHandler;
        this.reason = reasonText;
    }

    @Override
    public final void run() {
        RecordingWatchdog controller = this.manager;
        Handler watchdogHandler = this.handler;
        String reasonText = this.reason;
        MainService mainService = controller.service;
        MainService instance = MainService.instance;
        // A task from a watchdog that has since been replaced does nothing.
        if (mainService.isCurrentWatchdog(watchdogHandler)) {
            // Only states 20 and 30 lead to a stop below
            boolean needsStop = mainService.recordingState == 30 || mainService.recordingState == 20;
            synchronized (mainService.watchdogLock) {
                // Checked again under the lock, since the watchdog may have been replaced after
                // the check above.
                if (mainService.watchdogHandler == watchdogHandler) {
                    mainService.cancelWatchdog();
                }
            }
            if (!needsStop) {
                // Both paths reset the timestamp to -1 and post a tracker reset to the main
                // handler.
                mainService.watchdogTimestamp = -1L;
                mainService.mainHandler.post(new TrackerResetRunnable(mainService));
                return;
            }
            mainService.log("SD watchdog: ".concat(reasonText));
            try {
                // Reporting failures are swallowed so recording is still stopped.
                mainService.reportSdError(reasonText);
            } catch (Exception ignored) {
            }
            mainService.watchdogTimestamp = -1L;
            mainService.mainHandler.post(new TrackerResetRunnable(mainService));
            try {
                // Stop errors are logged, not rethrown, because this runs on the watchdog handler.
                mainService.stopRecording(true);
            } catch (Exception e) {
                ServiceErrorLog.log("SD watchdog stop error: ", e, mainService);
            }
        }
    }
}
