/*
 * Hands one bitmap to CameraXService.processMotionFrame together with its rotation and flip flags.
 * It then returns the bitmap through recycleFrame on every path.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.CameraXService;

public final class MotionFrameTask implements Runnable {
    public final CameraXService service;
    public final Bitmap bitmap;
    public final int rotation;
    public final boolean flipHorizontal;
    public final boolean flipVertical;
    public final SurfaceProcessorImpl renderer;

    public MotionFrameTask(CameraXService cameraXService, Bitmap bitmap, int i, int i2, int i3, boolean z, boolean z2, SurfaceProcessorImpl surfaceProcessorImpl) {
        this.service = cameraXService;
        this.bitmap = bitmap;
        this.rotation = i;
        this.flipHorizontal = z;
        this.flipVertical = z2;
        this.renderer = surfaceProcessorImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService cameraXService;
        final CameraXService cameraXService2 = this.service;
        final Bitmap bitmap = this.bitmap;
        final int i = this.rotation;
        final boolean z = this.flipHorizontal;
        final boolean z2 = this.flipVertical;
        final SurfaceProcessorImpl surfaceProcessorImpl = this.renderer;
        cameraXService = CameraXService.instance;
        try {
            // Processing is skipped once the service's released flag is set, but the bitmap is
            // still recycled in finally.
            if (!cameraXService2.released.get()) {
                cameraXService2.processMotionFrame(bitmap, i, z, z2);
            }
        } catch (Throwable th) {
            cameraXService2.log("onEffectMotionFrame failed: " + th);
        } finally {
            // Runs after success, failure and the released case alike, so every bitmap handed to
            // this task goes through recycleFrame. The bitmap must not be used after run.
            cameraXService2.recycleFrame(surfaceProcessorImpl, bitmap, "finally");
        }
    }
}
