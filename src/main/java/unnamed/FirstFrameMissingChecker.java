/*
 * Runnable that holds the processor's output frame count captured when it was built. When run, it
 * clears the processor's flush-scheduled flag and logs a warning if no frame has been rendered
 * since then.
 */
package unnamed;

import android.util.Log;

public final class FirstFrameMissingChecker implements Runnable {
    public final SurfaceProcessorImpl processor;
    public final long scheduledFrameCount;

    public FirstFrameMissingChecker(SurfaceProcessorImpl surfaceProcessorImpl, long j) {
        this.processor = surfaceProcessorImpl;
        this.scheduledFrameCount = j;
    }

    @Override
    public final void run() {
        SurfaceProcessorImpl surfaceProcessorImpl = this.processor;
        long j = this.scheduledFrameCount;
        // The flag is reset on every run, whether or not the warning below fires.
        surfaceProcessorImpl.flushScheduled.set(false);
        // Warn when no frame has been rendered since this check was scheduled
        if (!surfaceProcessorImpl.released && surfaceProcessorImpl.initialized && !surfaceProcessorImpl.outputs.isEmpty() && surfaceProcessorImpl.outputFrameCount == j) {
            Log.w("SurfaceProcessorImpl", "AI_FIRST_FRAME_MISSING: rendered=" + surfaceProcessorImpl.outputFrameCount + " outputs=" + surfaceProcessorImpl.outputs.size() + " input=" + surfaceProcessorImpl.inputWidth + "x" + surfaceProcessorImpl.inputHeight);
        }
    }
}
