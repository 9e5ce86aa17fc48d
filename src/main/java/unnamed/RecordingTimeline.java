package unnamed;

import java.util.ArrayList;

/**
 * Maps capture times (System.nanoTime) of a recording to output times with the paused stretches
 * cut out. Each resume opens a new segment; a track must begin each segment with a key frame.
 */
public final class RecordingTimeline {
    public final long startNanos;
    /** Pause start and end pairs in capture time; the last end is Long.MAX_VALUE while paused. */
    public final ArrayList<long[]> pauses = new ArrayList<>();

    public RecordingTimeline(long startNanos) {
        this.startNanos = startNanos;
    }

    public synchronized void pause(long nowNanos) {
        if (!isPaused()) {
            this.pauses.add(new long[]{nowNanos, Long.MAX_VALUE});
        }
    }

    public synchronized void resume(long nowNanos) {
        if (isPaused()) {
            this.pauses.get(this.pauses.size() - 1)[1] = nowNanos;
        }
    }

    public synchronized boolean isPaused() {
        return !this.pauses.isEmpty() && this.pauses.get(this.pauses.size() - 1)[1] == Long.MAX_VALUE;
    }

    /** Output time in microseconds, or -1 for a time before the start or inside a pause. */
    public synchronized long adjustTimestamp(long nanos) {
        if (nanos < this.startNanos) {
            return -1L;
        }
        long paused = 0L;
        for (long[] pause : this.pauses) {
            if (nanos < pause[0]) {
                break;
            }
            if (nanos < pause[1]) {
                return -1L;
            }
            paused += pause[1] - pause[0];
        }
        return (nanos - this.startNanos - paused) / 1000L;
    }

    /** The segment a capture time falls in: the number of pauses that ended before it. */
    public synchronized int trackIndexAt(long nanos) {
        int segment = 0;
        for (long[] pause : this.pauses) {
            if (pause[1] <= nanos) {
                segment++;
            }
        }
        return segment;
    }
}
