/*
 * Runnable that copies the service's current shader width and height into the surface processor
 * and then asks it to redraw its overlay. The size is read when the task runs, not when it is
 * built.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

/** Delayed task that re-applies the dual shader size and schedules an overlay redraw. */
public final class DelayedShaderSyncTask implements Runnable {
    public final CameraXService service;
    public final SurfaceProcessorImpl processor;

    public DelayedShaderSyncTask(CameraXService service, SurfaceProcessorImpl processor) {
        this.service = service;
        this.processor = processor;
    }

    @Override public final void run() {
        CameraXService cameraService = service;
        SurfaceProcessorImpl surfaceProcessor = processor;
        try {
            surfaceProcessor.updateSize(cameraService.shaderWidth, cameraService.shaderHeight);
            surfaceProcessor.scheduleOverlayRedraw();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG:X:", "delayed dual shader sync failed", e);
        }
    }
}
