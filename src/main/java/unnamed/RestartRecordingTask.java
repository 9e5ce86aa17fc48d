/*
 * Starts the next recording file on the service with the camera-restart flag set, logging any
 * failure.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.concurrent.atomic.AtomicBoolean;

/** Starts the next Samsung recording file and then clears the restart flag. */
public final class RestartRecordingTask implements Runnable {
    public final MainService service;

    public RestartRecordingTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
		MainService svc = this.service;
		boolean cameraRestart = true;
		AtomicBoolean latch = svc.restartInProgress;
		try {
			svc.logInfo("RestartSamsungRecording::starting next file");
			svc.startRecording(cameraRestart);
		} catch (Throwable t) {
			svc.logError("RestartSamsungRecording::restart::" + t);
		} finally {
			// Reset to false even when startRecording throws.
			latch.set(false);
		}
	}
}
