/*
 * Runnable that releases the overlay of a SurfaceProcessorImpl's GL renderer, only while the
 * processor is initialized and not released; checkGlThread runs before the release.
 */
package unnamed;

public final class RecorderStopTask implements Runnable {
    public final SurfaceProcessorImpl processor;

    public RecorderStopTask(final SurfaceProcessorImpl processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        final SurfaceProcessorImpl processor = this.processor;
        if (!processor.released && processor.initialized) {
            final GlRenderer glRenderer = processor.glRenderer;
            glRenderer.checkGlThread();
            glRenderer.overlay.release();
        }
    }
}
