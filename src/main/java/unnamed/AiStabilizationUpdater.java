/*
 * Runs one AI stabilization update on the service and then posts itself again after 33 ms. It
 * keeps posting only while stabilization is active, stabilization is enabled and the camera is
 * running.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.CameraXService;

public final class AiStabilizationUpdater implements Runnable {
    public final CameraXService service;

    public AiStabilizationUpdater(CameraXService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            this.service.updateAiStabilization();
        } catch (Throwable t) {
            this.service.logError(TextJoiner.join("AI stabilization update failed: ", t));
        }

        Handler handler = this.service.aiHandler;
        // If there is no handler or any flag is false, the loop ends and must be posted again to
        // restart.
        if (handler != null) {
            if (this.service.aiStabilizationActive && this.service.aiStabilizationEnabled && this.service.cameraRunning) {
                handler.postDelayed(this, 33L);
            }
        }
    }
}
