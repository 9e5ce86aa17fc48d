/*
 * Relays video frames to a downstream playback callback and tracks which frame id is in flight,
 * with -1 meaning none. onEvent records the frame id before forwarding the frame. setListener must
 * get back that same frame, or be called after release, and it then clears the id and hands the
 * frame to the delegate. The delegate's onStop is called when a frame comes back, on flush, and in
 * setSurfaceInfo when no frame is pending.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Passes frames to a downstream callback and tracks the frame currently being processed.
 */
public final class FrameSink2 implements FrameSink {
    public PlaybackCallback downstream;
    public LifecycleListener delegate;
    public Executor executor;

    // -1 means no frame is pending
    public int currentId;
    public boolean released;

    @Override
    public final void setExecutor(Executor executor, ErrorListener errorCallbackExecutor) {
        this.executor = executor;
    }

    @Override
    public final void onEvent(
            EglFactory glWrapper, Fence videoFrame, long presentationTimeUs) {
        currentId = videoFrame.id;

        downstream.onPositionChanged(videoFrame, presentationTimeUs);
    }

    @Override
    public final void setListener(Fence videoFrame) {
        // After release, a frame whose id no longer matches still passes this check, so frames
        // returned late are accepted instead of failing.
        Checks.checkArgument(videoFrame.id == currentId || released);
        currentId = -1;
        delegate.onEvent(videoFrame);
        delegate.onStop();
    }

    @Override
    public final void setDownstream(DefaultPlaybackCallback delegate) {
        this.downstream = delegate;
    }

    @Override
    public final void setSurfaceInfo(LifecycleListener delegate) {
        this.delegate = delegate;
        if (currentId == -1) delegate.onStop();
    }

    @Override
    public final void flush() {
        currentId = -1;
        delegate.onReady();
        delegate.onStop();
    }

    @Override
    public final void release() {
        released = true;
        currentId = -1;
    }

    @Override
    public final void signalEndOfCurrentInputStream() {
        downstream.onReset();
    }
}
