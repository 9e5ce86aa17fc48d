/*
 * Consumer that receives a CameraResult for a render request. It schedules a SurfaceReleaseTask
 * onto the renderer's GL thread through postToGlIfAlive, carrying the renderer, the request, the
 * SurfaceTexture, the Surface and that result.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class RenderResultConsumer implements Consumer2 {

    public final SurfaceProcessorImpl renderer;

    public final InputRequest2 target;

    public final SurfaceTexture surfaceTexture;

    public final Surface surface;

    public RenderResultConsumer(SurfaceProcessorImpl renderer, InputRequest2 target,
                                SurfaceTexture surfaceTexture, Surface surface) {
        this.renderer = renderer;
        this.target = target;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object result) {
        // Every accepted object must be a CameraResult; anything else throws ClassCastException
        // before anything is posted.
        CameraResult cameraResult = (CameraResult) result;
        this.renderer.postToGlIfAlive(
                new SurfaceReleaseTask(
                        this.renderer,
                        this.target,
                        this.surfaceTexture,
                        this.surface,
                        cameraResult
                )
        );
    }
}
