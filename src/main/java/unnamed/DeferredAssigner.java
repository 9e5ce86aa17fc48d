/*
 * Runnable that sets the target's overlayRenderer only when run, so the assignment happens on
 * whichever thread executes it.
 */
package unnamed;

public final class DeferredAssigner implements Runnable {
    @Override
    public final void run() {
        target.overlayRenderer = value;
    }

    public final SurfaceProcessorImpl target;
    public final OverlayRenderer value;

    public DeferredAssigner(final SurfaceProcessorImpl target, final OverlayRenderer value) {
        this.target = target;
        this.value = value;
    }

}
