/*
 * Releases one input SurfaceTexture and its Surface on behalf of SurfaceProcessorImpl. It clears
 * the processor's current input references only if they still point at this texture, then releases
 * the texture and surface that were passed in.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaseTask implements Runnable {
    public final SurfaceProcessorImpl owner;
    public final InputRequest2 renderer;
    public final SurfaceTexture texture;
    public final Surface surface;
    public final SurfaceResult frame;

    public SurfaceReleaseTask(SurfaceProcessorImpl surfaceProcessorImpl, InputRequest2 inputRequest2, SurfaceTexture surfaceTexture, Surface surface, SurfaceResult surfaceResult) {
        this.owner = surfaceProcessorImpl;
        this.renderer = inputRequest2;
        this.texture = surfaceTexture;
        this.surface = surface;
        this.frame = surfaceResult;
    }

    @Override
    public final void run() {
        this.owner.describe();
        System.identityHashCode(this.renderer);
        System.identityHashCode(this.texture);
        System.identityHashCode(this.surface);
        SurfaceResult surfaceResult = this.frame;
        byte resultCode = surfaceResult.resultCode;
        Surface surface = surfaceResult.surface;
        if (surface != null) {
            System.identityHashCode(surface);
        }
        SurfaceProcessorImpl surfaceProcessorImpl = this.owner;
        // The identity check keeps a newer input that replaced this one before the task ran. The
        // passed objects are released in either case.
        if (surfaceProcessorImpl.inputTexture == this.texture) {
            surfaceProcessorImpl.inputTexture = null;
            surfaceProcessorImpl.inputSurface = null;
        }
        surfaceProcessorImpl.releaseInputSurfaceObjects(this.texture, this.surface);
    }
}
