/*
 * When run, passes the chunk's frame and timestamp to the holder's sink together with the holder's
 * factory, on whichever executor runs it.
 */
package unnamed;

public final class DeliverResultRunnable implements RunnableTask {
    public final FrameHolder holder;
    public final MediaChunk result;

    public DeliverResultRunnable(FrameHolder frameHolder, MediaChunk mediaChunk) {
        this.holder = frameHolder;
        this.result = mediaChunk;
    }

    @Override
    public final void run() {
        this.holder.sink.queueFrame(this.holder.factory, this.result.frame, this.result.timestampUs);
    }
}
