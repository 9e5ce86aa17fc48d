/*
 * Performs the first half of a recording restart: stop the current recording, then post
 * RestartRecordingTask2 with the same restartDelayFlag on the service's handler.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class RestartRecordingRunnable implements Runnable {
    public final MainService service;
    public final int restartDelayFlag;

    public RestartRecordingRunnable(MainService service, int restartDelayFlag) {
        this.service = service;
        this.restartDelayFlag = restartDelayFlag;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        int restartDelayFlag2 = this.restartDelayFlag;
        try {
            mainService.stopRecording(false);
            // The pause between stop and restart is 600 ms when the static useLongRestartDelay
            // flag is set, and 250 ms otherwise.
            long delayMs = MainService.useLongRestartDelay ? 600L : 250L;
            mainService.handler.postDelayed(new RestartRecordingTask2(mainService, restartDelayFlag2), delayMs);
        } catch (Throwable t2) {
            Log.e("BVRUltimateTAG", "RestartRecording: stop exception: " + t2);
            // If stopping throws, the follow-up task is not posted and restartInProgress is reset
            // to false.
            mainService.restartInProgress.set(false);
        }
    }
}
