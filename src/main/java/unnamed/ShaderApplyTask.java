/*
 * Deferred task that applies the service's shader to a renderer only if the service still matches
 * the state captured when the task was made. It sets the overlay size, queues a GL clear on the
 * renderer's GL thread, applies the shader and requests an overlay redraw.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class ShaderApplyTask implements Runnable {
    public final CameraXService service;
    public final ShaderSurface expectedSurface;
    public final int expectedWidth;
    public final int expectedHeight;
    public final SurfaceProcessorImpl renderer;

    public ShaderApplyTask(CameraXService cameraXService, ShaderSurface shaderSurface, int i, int i2, SurfaceProcessorImpl processor) {
        this.service = cameraXService;
        this.expectedSurface = shaderSurface;
        this.expectedWidth = i;
        this.expectedHeight = i2;
        this.renderer = processor;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        SurfaceProcessorImpl processor = this.renderer;
        CameraXService current = CameraXService.instance;
        try {
            // Does nothing if the active surface was replaced, the service is shutting down, or
            // the overlay size changed since the task was created.
            if (cameraXService.activeSurface != this.expectedSurface || cameraXService.isShuttingDown() || cameraXService.overlayWidth != this.expectedWidth || cameraXService.overlayHeight != this.expectedHeight) {
                return;
            }
            processor.setOverlaySize(this.expectedWidth, this.expectedHeight);
            processor.runOnGlThread(new GlClearTask(processor));
            cameraXService.applyShader(processor);
            processor.requestOverlayRedraw();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG:X:", "applyShader GL clear failed", e);
        }
    }
}
