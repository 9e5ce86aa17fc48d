package unnamed;

import java.util.concurrent.Future;

/** Sends end-of-stream to the encoder and cancels the flush timeout once no frames are pending; otherwise processes the next frame. */
public final class EncoderFlushTask implements RendererTask {
    public final CameraRenderer2 renderer;

    public EncoderFlushTask(CameraRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override public final void run() {
        CameraRenderer2 c = renderer;
        // Cleared first so that a new task can be posted from inside processNextFrame.
        c.pendingTask = null;
        // End of stream is signalled only after every pending frame has been processed.
        if (!c.endOfStreamRequested || !c.pendingFrames.isEmpty()) {
            c.processNextFrame();
            return;
        }
        // The flag is reset first, so end of stream is sent only once per request.
        c.endOfStreamRequested = false;
        c.encoder.signalEndOfCurrentInputStream();
        TraceHelper.logEvent();
        Future future = c.flushTimeout;
        if (future != null) {
            // The timeout is cancelled without interrupting it.
            future.cancel(false);
        }
        c.flushTimeout = null;
    }
}
