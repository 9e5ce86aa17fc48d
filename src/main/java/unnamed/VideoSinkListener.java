/*
 * Relays frame-processor callbacks to the host's listenerExecutor, wrapping each event in its own
 * notifier task, so listener work runs wherever that executor runs it.
 */
package unnamed;

public final class VideoSinkListener implements FrameProcessorListener {

    public final FrameProcessorHost host;
    public long lastFrameTimeUs;

    public VideoSinkListener(FrameProcessorHost host) {
        this.host = host;
    }

    @Override
    public final void onError(FrameProcessingException exception) {
        host.listenerExecutor.execute(new ErrorNotifier(this, exception));
    }

    @Override
    public final void onOutputFrameRateChanged(float frameRate) {
        host.listenerExecutor.execute(new FrameRateNotifier(this, frameRate));
    }

    @Override
    public final void onOutputFrameAvailableForRendering(long frameTimeUs, boolean redrawn) {
        // A frame at time 0 marks the host's first frame as available; the flag is set on the
        // calling thread before the notifier is queued.
        if (frameTimeUs == 0L) {
            host.firstFrameAvailable = true;
        }
        // Stored before queuing, so lastFrameTimeUs already holds the newest time while
        // notifications for earlier frames are still pending.
        lastFrameTimeUs = frameTimeUs;
        host.listenerExecutor.execute(new FrameAvailableNotifier(this, frameTimeUs, redrawn));
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        host.listenerExecutor.execute(new SizeNotifier(this, width, height));
    }

    @Override
    public final void onEnded() {
        host.listenerExecutor.execute(new EndedNotifier(this));
    }
}
