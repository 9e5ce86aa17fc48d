/*
 * Turns each available SurfaceTexture frame into a FrameUpdate for the surface owner. It enqueues
 * the update on the frame queue with false as the second argument and does no other work in the
 * callback.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class GlFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final SurfaceOwner surfaceOwner;
    public final FrameQueue frameQueue;

    public GlFrameListener(SurfaceOwner surfaceOwner, FrameQueue frameQueue) {
        this.surfaceOwner = surfaceOwner;
        this.frameQueue = frameQueue;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.frameQueue.enqueue(new FrameUpdate(this.surfaceOwner), false);
    }
}
