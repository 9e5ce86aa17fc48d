/*
 * Delayed restart step for recording. It starts the Camera1 or Camera2 path only if this task's
 * generation still matches the service's restart counter.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class RestartRecordingTask2 implements Runnable {
    public final MainService service;
    public final int generation;

    public RestartRecordingTask2(MainService service, int generation) {
        this.service = service;
        this.generation = generation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        int i = this.generation;
        MainService instance = MainService.instance;
        try {
            // A task whose generation no longer matches is skipped; for example, a task made with
            // 3 does nothing once the counter reads 4.
            if (i == mainService.restartGeneration.get()) {
                if (!mainService.useCamera2) {
                    if (!mainService.startCamera1Recording()) {
                        Log.e("BVRUltimateTAG", "RestartRecording: Camera1 start failed");
                    }
                } else {
                    // The Camera2 path records start mode 20 before starting. A Camera1 failure is
                    // only logged.
                    mainService.recordStartMode = 20;
                    mainService.startCamera2Recording(true);
                }
            }
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG", "RestartRecording: start exception: " + th);
        } finally {
            // Runs on every path, including exceptions and skipped tasks, so the in-progress flag
            // is always released.
            mainService.restartInProgress.set(false);
        }
    }
}
