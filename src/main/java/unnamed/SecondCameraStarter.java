/*
 * Runnable that applies a shader mode to one camera on the surface processor and then schedules an
 * overlay redraw, using the camera id and mode captured at construction.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class SecondCameraStarter implements Runnable {
    public final int cameraId;
    public final int shaderMode;
    public final SurfaceProcessorImpl overlayState;

    public SecondCameraStarter(SurfaceProcessorImpl surfaceProcessorImpl, int cameraId, int shaderMode) {
        this.overlayState = surfaceProcessorImpl;
        this.cameraId = cameraId;
        this.shaderMode = shaderMode;
    }

    @Override
    public final void run() {
        SurfaceProcessorImpl processor = this.overlayState;
        int cameraId = this.cameraId;
        int shaderMode = this.shaderMode;
        CameraXService service = CameraXService.instance;

        // If setShaderMode throws, the redraw is skipped and the exception is only logged, so the
        // exception does not propagate out of run.
        try {
            processor.setShaderMode(cameraId, shaderMode);
            processor.scheduleOverlayRedraw();
        } catch (final Exception ex) {
            Log.e("BVRUltimateTAG:X:", "startSecondCameraOnly setShaderMode failed", ex);
        }
    }
}
