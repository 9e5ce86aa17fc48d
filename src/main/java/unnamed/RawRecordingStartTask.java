/*
 * Finishes starting a RAW recording after asynchronous setup. It resets the service's RAW frame
 * counters and pending queue, then starts a new RawRecorder with the service's video and audio
 * settings. It then posts the tick runnable at once and the watchdog after 8 seconds on the
 * background handler. Stop and shutdown requests are checked both before and after the recorder
 * starts. Each failing path either clears rawStarting or hands cleanup to stopRawRecording with a
 * reason string.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;

public final class RawRecordingStartTask implements Runnable {
    public final MainService service;
    public final File file;

    public RawRecordingStartTask(MainService mainService, File file) {
        this.service = mainService;
        this.file = file;
    }

    @Override
    public final void run() {
        String str;
        MainService mainService = this.service;
        File file = this.file;
        MainService instance = MainService.instance;
        try {
            // A stop or shutdown that arrived during async init takes priority. No recorder exists
            // yet, so only rawStarting needs resetting.
            if (mainService.rawStopRequested || mainService.shuttingDown) {
                mainService.logWarning(
                        "RAW start aborted: stop requested during async init");
                mainService.rawStarting = false;
                return;
            }
            // -1 marks that no frame has been seen yet, and the counters start from zero for each
            // new recording.
            mainService.rawFirstFrameTime = -1L;
            mainService.rawLastFrameTime = -1L;
            mainService.rawFramesWritten = 0;
            mainService.rawFramesDropped = 0;
            mainService.rawErrorCount = 0;
            // The pending queue is cleared under rawQueueLock so the clear does not interleave
            // with other holders of that lock.
            synchronized (mainService.rawQueueLock) {
                mainService.rawPendingQueue.clear();
            }
            mainService.rawRecorder = new RawRecorder();
            if (!mainService.rawRecorder.start(
                    file,
                    mainService.videoWidth,
                    mainService.videoHeight,
                    mainService.frameRate,
                    mainService.bitRate,
                    mainService.audioEnabled,
                    mainService.audioSampleRate,
                    mainService.audioChannels,
                    mainService.audioBitRate,
                    mainService.orientation)) {
                mainService.logError(
                        "RAW recorder start failed");
                // recordingState has not been set yet, so a failed start releases the recorder
                // directly and clears rawStarting, rather than going through stopRawRecording.
                mainService.releaseRawRecorder(mainService.rawRecorder);
                mainService.rawRecorder = null;
                mainService.rawStarting = false;
                return;
            }
            // This second check covers a stop that arrived while the recorder was starting. The
            // recorder now exists, so stopRawRecording tears it down.
            if (mainService.rawStopRequested || mainService.shuttingDown) {
                mainService.logWarning(
                        "RAW recorder started but stop requested meanwhile — stopping immediately");
                mainService.stopRawRecording("stop_during_startup_race");
                return;
            }
            // The service is marked as recording before the timers are posted, and rawStopHandled
            // is reset for this recording.
            mainService.recordingState = 1;
            mainService.rawStopHandled = false;
            mainService.rawTickRunnable = new RawTickRunnable(mainService);
            mainService.rawWatchdogRunnable = new RawWatchdogRunnable(mainService);
            Handler handler = mainService.backgroundHandler;
            if (!mainService.shuttingDown
                    && !mainService.rawStopRequested
                    && handler != null) {
                // postDelayed returns false if the handler's looper is quitting. If either post
                // fails, both runnables are removed so that neither timer runs alone, and the
                // recording is stopped.
                boolean tickPosted = handler.postDelayed(mainService.rawTickRunnable, 0L);
                boolean watchdogPosted =
                        handler.postDelayed(mainService.rawWatchdogRunnable, 8000L);
                if (tickPosted && watchdogPosted) {
                    return;
                }
                handler.removeCallbacks(mainService.rawTickRunnable);
                handler.removeCallbacks(mainService.rawWatchdogRunnable);
                mainService.rawTickRunnable = null;
                mainService.rawWatchdogRunnable = null;
                mainService.logError(
                        "RAW recording timer scheduling failed");
                str = "raw_timer_post_rejected";
                mainService.stopRawRecording(str);
                return;
            }
            // Reached when stop or shutdown was requested, or no background handler exists, after
            // the recorder had already started.
            mainService.logError("RAW start timers cancelled: background thread was stopped");
            str = "raw_start_timer_unavailable";
            mainService.stopRawRecording(str);
            return;
        } catch (Exception e) {
            ServiceErrorLog.log("startRawTestRecordingWindowAfterCleanup failed: ", e, mainService);
            // If an exception left a recorder assigned, stopRawRecording cleans it up. Otherwise
            // only the starting flag is cleared.
            if (mainService.rawRecorder != null) {
                mainService.stopRawRecording("raw_start_exception");
            } else {
                mainService.rawStarting = false;
            }
        }
    }
}
