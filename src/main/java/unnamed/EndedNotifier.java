/*
 * Runnable that reports the sink's last timestamp to its owner's listener through onEnded, reading
 * the timestamp when run executes rather than when it is posted.
 */
package unnamed;

public final class EndedNotifier implements Runnable {
    public final VideoSinkListener sink;

    public EndedNotifier(VideoSinkListener sink) {
        this.sink = sink;
    }

    @Override
    public final void run() {
        VideoSinkListener videoFrameSink = this.sink;
        videoFrameSink.owner.listener.onEnded(videoFrameSink.lastTimestamp);
    }
}
