/*
 * Each new SurfaceTexture frame marks the renderer's overlay texture dirty. The listener then asks
 * the renderer, through postToGlIfAlive, to consume the pending overlay texture.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final SurfaceProcessorImpl renderer;

    public FrameAvailableListener(SurfaceProcessorImpl surfaceProcessorImpl) {
        this.renderer = surfaceProcessorImpl;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        SurfaceProcessorImpl surfaceProcessorImpl = this.renderer;
        // Set before posting, so the flag is already true by the time the posted work runs.
        surfaceProcessorImpl.overlayTextureDirty.set(true);
        surfaceProcessorImpl.postToGlIfAlive(() -> surfaceProcessorImpl.consumePendingOverlayTexture());
    }
}
