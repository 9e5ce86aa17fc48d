/*
 * Runnable that runs the camera service's dual overlay sync once when it is executed, logging the
 * attempt as the second delayed sync. Any Exception is caught and logged under the service's log
 * tag, so a failed sync does not propagate out of run to whatever thread runs it.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class DelayedDualOverlaySyncTask implements Runnable {
    public final CameraXService cameraService;

    public DelayedDualOverlaySyncTask(CameraXService cameraXService) {
        this.cameraService = cameraXService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService cameraXService = this.cameraService;
        try {
            cameraXService.log("startSecondCameraOnly: delayed overlay sync #2");
            cameraXService.syncDualOverlay();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG:X:", "delayed dual overlay sync #2 failed", e);
        }
    }
}
