/*
 * Orders buffers with every end-of-stream buffer last, then by timeUs ascending, then by
 * sequenceNumber to break ties between equal timestamps.
 */
package unnamed;

public final class TimestampedBuffer extends TimedCounter implements Comparable {
    public long sequenceNumber;

    @Override
    public int compareTo(Object timestampedBuffer) {
        if (this.isEndOfStream() != ((TimestampedBuffer) timestampedBuffer).isEndOfStream()) {
            return this.isEndOfStream() ? 1 : -1;
        }
        // Only the sign of each long difference is returned; for example, timeUs 10 against 4
        // gives 1, and equal times fall through to the sequence numbers.
        long mixedDiff = this.timeUs - ((TimestampedBuffer) timestampedBuffer).timeUs;
        if (mixedDiff == 0L) {
            long seqNumDiff = this.sequenceNumber - ((TimestampedBuffer) timestampedBuffer).sequenceNumber;
            if (seqNumDiff == 0L) {
                return 0;
            } else {
                return seqNumDiff > 0L ? 1 : -1;
            }
        } else {
            return mixedDiff > 0L ? 1 : -1;
        }
    }

    public TimestampedBuffer(int i) {
        super(i);
    }
}
