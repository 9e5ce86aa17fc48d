/*
 * Redraws one frame through the processor's GL renderer only while the processor is initialized
 * and not released, and logs any failure instead of letting it escape.
 */
package unnamed;

import android.util.Log;

/** Routes AiFrame state updates onto the OpenGL worker thread. */
public final class AiFrameSyncTask
  implements Runnable {
  public final SurfaceProcessorImpl processor;

  public AiFrameSyncTask(SurfaceProcessorImpl processor, boolean frontCamera) {
    this.processor = processor;
  }

  @Override
  public final void run() {
    SurfaceProcessorImpl processor = this.processor;
    // Catching Throwable keeps a render error from propagating out of run on the thread that
    // executes this task.
    try {
      if (!processor.released && processor.initialized) {
        processor.glRenderer.renderFrame();
      }

    } catch (Throwable t) {
      Log.e("SurfaceProcessorImpl", "setAiAutoFrameFrontCamera failed", t);
    }
  }
}
