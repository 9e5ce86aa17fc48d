/*
 * Restarts recording in a new segment. If the service is still recording, the task stops video and
 * audio, finalizes the file, counts a segment, clears the output file and schedules
 * RestartRecordingTask 250 ms later on the same handler. If it has stopped recording, or any step
 * throws, restartInProgress is cleared.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

public final class RestartSamsungRecordingTask implements Runnable {
    public final MainService service;
    public final Handler handler;

    public RestartSamsungRecordingTask(MainService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final void run() {
        MainService obj = this.service;
        Handler handler = this.handler;
        MainService current = MainService.instance;

        try {
            if (!obj.isRecording) {
                obj.log("RestartSamsungRecording::not recording anymore");
                // With no restart scheduled on this path, the in-progress flag is cleared here.
                obj.restartInProgress.set(false);
            } else {
                obj.stopVideoRecording(false);
                obj.stopAudioRecording(false);
                obj.finalizeOutputFile();
                ++obj.segmentCount;
                obj.restartDelay = 150;
                obj.outputFile = null;
                obj.log("RestartSamsungRecording::old file finalized");
                // restartInProgress stays set on this path while RestartRecordingTask waits to
                // run.
                handler.postDelayed(new RestartRecordingTask(obj), 250L);
            }
        } catch (Throwable error) {
            // Any Throwable is logged with the service, and the in-progress flag is cleared so the
            // service is not left marked as restarting.
            ErrorLogger5.logError("RestartSamsungRecording::", error, obj);
            obj.restartInProgress.set(false);
        }
    }
}
