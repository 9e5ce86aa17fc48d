/*
 * Starts a dashcam event on the given camera service when none is recording or in progress. If
 * starting fails, it resets the starting and active flags and logs the error.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/** Starts a dashcam event on the service unless one is already running. */
public final class CameraServiceStartRunnable  implements Runnable {
    public final CameraXService service;

    public CameraServiceStartRunnable(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        CameraXService camera = CameraXService.instance;
        try {
            // Returning early leaves the service's flags untouched.
            if (cameraXService.dashcamRecording != null || cameraXService.isDashcamBusy()) {
                return;
            }
            cameraXService.startDashcamEvent();
        } catch (Throwable error) {
            // Both flags are reset after any Throwable, so a failed start does not leave the
            // service marked as starting or active.
            cameraXService.dashcamStarting.set(false);
            cameraXService.dashcamActive.set(false);
            cameraXService.log("DASHCAM_EVENT start failed: " + error);
        }
    }
}
