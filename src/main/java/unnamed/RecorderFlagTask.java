/*
 * Runnable that sets the visible flag on a SurfaceProcessorImpl's GL renderer overlay. It does
 * nothing if the processor is released or not yet initialized, and it calls checkGlThread before
 * writing the flag.
 */
package unnamed;

public final class RecorderFlagTask implements Runnable {
    public final SurfaceProcessorImpl processor;
    public final boolean visible;

    public RecorderFlagTask(final SurfaceProcessorImpl processor, final boolean visible) {
        this.processor = processor;
        this.visible = visible;
    }

    @Override
    public void run() {
        final SurfaceProcessorImpl processor = this.processor;
        final boolean visible = this.visible;
        if (!processor.released && processor.initialized) {
            final GlRenderer glRenderer = processor.glRenderer;
            glRenderer.checkGlThread();
            glRenderer.overlay.visible = visible;
        }
    }

}
