/*
 * Shuts the screen recorder down by passing nine labelled steps, one after another, to
 * ScreenRecordService.runStep. The steps cover stopping recording, the wake lock, the cameras and
 * recorder, both previews, media projection, the background thread and the selfie executor. The
 * finally block then shuts down the executor and posts ShutdownFinishedTask to the recorder's
 * handler.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.concurrent.ExecutorService;

/**
 * Runs every shutdown step of the recorder, each guarded on its own, then posts the completion task.
 */
public final class RecorderShutdownTask implements Runnable {
    public final ScreenRecordService recorder;

    public RecorderShutdownTask(ScreenRecordService recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        ScreenRecordService rs = this.recorder;
        boolean debug = ScreenRecordService.isRunning;
        // Handler and executor are read before any step runs, so the finally block uses them even
        // if a step clears or replaces those fields.
        Handler handler = rs.handler;
        ExecutorService executor = rs.executor;
        try {
            ScreenRecordService.runStep("StopRecording", new StopRecordingTask(rs));
            ScreenRecordService.runStep("release wake lock", new ReleaseWakeLockStep(rs));
            ScreenRecordService.runStep("closeCameraRear", new CloseRearCameraStep(rs));
            ScreenRecordService.runStep("closeCameraAndRecorder", new CloseCameraAndRecorderStep(rs));
            ScreenRecordService.runStep("StopPreviewMain", new StopMainPreviewStep(rs));
            ScreenRecordService.runStep("StopPreviewSecond", new StopSecondPreviewStep(rs));
            ScreenRecordService.runStep("MediaProjection.stop", new StopMediaProjectionStep(rs));
            ScreenRecordService.runStep("StopBackgroundThread", new StopBackgroundThreadStep(rs));
            ScreenRecordService.runStep("selfie executor shutdown", new ExecutorShutdownTask(rs));
        } finally {
            // Always shut down the executor, even if a step throws
            executor.shutdown();
            // Posting comes after executor shutdown, so the completion task is queued only once
            // the executor accepts no new work.
            handler.post(new ShutdownFinishedTask(rs));
        }
    }
}
