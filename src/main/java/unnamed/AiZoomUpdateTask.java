/*
 * Runnable that applies a processor's overlay scale to its renderer as the minimum zoom, only
 * while the processor is initialized and not yet released.
 */
package unnamed;

import android.util.Log;

public final class AiZoomUpdateTask implements Runnable {
    public final SurfaceProcessorImpl target;

    public AiZoomUpdateTask(SurfaceProcessorImpl target) {
        this.target = target;
    }

    @Override
    public final void run() {
        SurfaceProcessorImpl processor = this.target;

        try {
            if (!processor.released && processor.initialized) {
                GlRenderer renderer = processor.glRenderer;
                // The negated test further down also maps NaN to 1: 0 and NaN give 1.0, while 2.5
                // stays 2.5.
                float scale = processor.overlayScale;
                renderer.prepare();
                // Non-positive scales fall back to 1.
                renderer.minScale = !(scale > 0.0F) ? 1.0F : scale;
            }
        } catch (Throwable t) {
            // Any failure, including one from prepare, is logged and swallowed, so it does not end
            // the calling thread.
            Log.e("SurfaceProcessorImpl", "setAiMinZoom failed", t);
        }
    }
}
