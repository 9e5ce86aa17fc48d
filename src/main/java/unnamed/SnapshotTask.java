/*
 * Registers one snapshot request on a surface processor without rendering anything. Each check
 * failure (processor released, GL not initialized, no input size or output, a snapshot already
 * pending) goes to the callback as an error. Otherwise the task applies any queued overlay alpha
 * and records the target size and the callback as the pending snapshot.
 */
package unnamed;

import android.util.Size;

public final class SnapshotTask implements Runnable {
    public final SurfaceProcessorImpl processor;
    public final SnapshotCallback2 callback;

    public SnapshotTask(SurfaceProcessorImpl processor, SnapshotCallback2 callback) {
      this.processor = processor;
      this.callback = callback;
    }

    @Override
    public void run() {
      if (processor.released) {
        callback.onError(new IllegalStateException("Processor is released"));
        return;
      }

      if (!processor.initialized) {
        callback.onError(new IllegalStateException("GL is not initialized"));
        return;
      }

      if (processor.inputSize == null || processor.outputs.isEmpty()) {
        callback.onError(new IllegalStateException("Input/output surface not ready"));
        return;
      }

      // Only one snapshot may be pending; a second request fails rather than replacing the first
      // callback.
      if (processor.pendingSnapshot != null) {
        callback.onError(new IllegalStateException("Snapshot already pending"));
        return;
      }

      try {
        // Take the queued overlay alpha, leaving nothing behind, and hand it to the renderer
        Float overlayAlpha = (Float) processor.overlayAlphaRef.getAndSet(null);
        if (overlayAlpha != null) {
          GlRenderer renderer = processor.glRenderer;
          float alpha = overlayAlpha;
          renderer.checkInitialized();
          // A NaN alpha is ignored, so the overlay keeps its previous alpha.
          if (!Float.isNaN(alpha)) {
            OverlayRenderer overlay = renderer.overlay;
            if (!Float.isNaN(alpha)) {
              overlay.alpha = alpha;
            }
          }
        }

        Size snapshotSize = processor.getTargetSize();
        processor.pendingSnapshotWidth = snapshotSize.getWidth();
        processor.pendingSnapshotHeight = snapshotSize.getHeight();
        // The callback is stored last, so a throw from getTargetSize leaves no snapshot pending.
        processor.pendingSnapshot = callback;
      } catch (Throwable t) {
        // Any failure, including one from the renderer or size lookup, is reported to the callback
        // rather than thrown.
        callback.onError(t);
      }
    }
  }
