/*
 * For each event, closes its SurfaceOutput and removes that output's Surface from the manager's
 * map. If a Surface was registered, it checks the renderer's display state and GL thread before
 * passing the Surface to setOutputSurface with true.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceReleaseConsumer implements Consumer2 {
    public final SurfaceManager surfaceManager;
    public final SurfaceOutput surfaceKey;

    public SurfaceReleaseConsumer(SurfaceManager surfaceManager, SurfaceOutput surfaceKey) {
        this.surfaceManager = surfaceManager;
        this.surfaceKey = surfaceKey;
    }

    @Override
    public final void accept(Object o) {
        SurfaceOutputEvent event = (SurfaceOutputEvent) o;
        SurfaceOutput key = this.surfaceKey;
        key.close();
        // A second event for the same output finds nothing to remove and skips the renderer calls,
        // though close() still runs again.
        Surface surface = (Surface) this.surfaceManager.surfaces.remove(key);
        if (surface != null) {
            SurfaceRenderer renderer = this.surfaceManager.renderer;
            GlPreconditions.checkState(renderer.display, true);
            GlPreconditions.checkThread(renderer.context);
            renderer.setOutputSurface(surface, true);
        }
    }
}
