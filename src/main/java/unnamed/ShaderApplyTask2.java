/*
 * Resizes a renderer to new dimensions, then refreshes the camera service's preview and the
 * renderer's overlay. The two phases are guarded separately. If resizing throws, the error is
 * logged and the refresh is skipped. A failure during the refresh is only logged.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

// Resizes the renderer for a shader change, then refreshes the camera service.
public final class ShaderApplyTask2 implements Runnable {
    public final CameraXService cameraService;
    public final SurfaceProcessorImpl renderer;
    public final int width;
    public final int height;
    public final boolean restart;

    public ShaderApplyTask2(CameraXService service, SurfaceProcessorImpl renderer, int width, int height, boolean restart) {
        this.cameraService = service;
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.restart = restart;
    }

    @Override
    public final void run() {
        CameraXService svc = cameraService;
        SurfaceProcessorImpl r = renderer;
        int w = width;
        int h = height;
        boolean restart = this.restart;
        CameraXService instance = CameraXService.instance;
        try {
            // The resize runs first, so the preview refresh and overlay redraw work against the
            // new size.
            r.updateSize(w, h);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG:X:", "applyShader GL failed", e);
            return;
        }
        try {
            // Without a restart, the service's shader state is reset before the preview is
            // refreshed.
            if (!restart) {
                svc.resetShaderState();
            }
            svc.refreshPreview();
            r.scheduleOverlayRedraw();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG:X:", "applyShader GL failed", e);
        }
    }
}
