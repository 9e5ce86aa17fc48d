/*
 * Registers an overlay with a SurfaceProcessorImpl and sets up its shared Paint for smooth blended
 * drawing. It then queues an OverlayRenderer setup on the GL thread and requests an overlay
 * redraw.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class OverlayDrawTask implements Runnable {
    public final SurfaceProcessorImpl renderer;
    public final OverlayState tile;

    public OverlayDrawTask(SurfaceProcessorImpl surfaceProcessorImpl, OverlayState overlayState) {
        this.renderer = surfaceProcessorImpl;
        this.tile = overlayState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SurfaceProcessorImpl surfaceProcessorImpl = this.renderer;
        // The add is made while holding the monitor of the listeners list itself, the lock that
        // other code touching the list must also take.
        synchronized (surfaceProcessorImpl.listeners) {
            surfaceProcessorImpl.listeners.add(this.tile);
        }
        Paint paint = surfaceProcessorImpl.paint;
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // SRC_OVER draws the overlay on top of existing pixels and blends by alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The renderer work goes through runOnGlThread, so any GL calls happen on the processor's
        // GL thread and not on this one.
        surfaceProcessorImpl.runOnGlThread(new DeferredAssigner(surfaceProcessorImpl, new OverlayRenderer(surfaceProcessorImpl)));
        surfaceProcessorImpl.requestOverlayRedraw();
    }
}
