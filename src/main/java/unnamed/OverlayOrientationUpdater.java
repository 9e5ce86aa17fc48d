/*
 * Runnable that asks the camera service to refresh the overlay's GL state for a surface processor,
 * logging rather than propagating any failure.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class OverlayOrientationUpdater implements Runnable {
    public final CameraXService service;
    public final SurfaceProcessorImpl processor;

    public OverlayOrientationUpdater(CameraXService cameraXService, SurfaceProcessorImpl surfaceProcessorImpl) {
        this.service = cameraXService;
        this.processor = surfaceProcessorImpl;
    }

    @Override
    public final void run() {
        try {
            this.service.updateOverlayGl(this.processor, "updateOverlayOrientation");
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG:X:", "updateOverlayOrientation GL update failed", th);
        }
    }
}
