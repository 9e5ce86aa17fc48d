/*
 * Range of long values from start to end, both included, that iterates through LongRangeIterator
 * and treats all empty ranges as equal.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable<Long>, ImmutableCollectionMarker {
    public final long start;
    public final long end;

    public LongRange(long start, long end) {
        this.start = start;
        long e = end;
        long delta = 0;
        long actualDelta = delta < 0 ? end - 1L : end - 0L;
        if (start < end) {
            e = actualDelta;
        }

        this.end = e;
    }

    @Override
    public boolean equals(Object other) {
        // Any two empty ranges are equal whatever their bounds, e.g. 5..1 equals 9..2.
        return other instanceof LongRange && (this.isEmpty() && ((LongRange)other).isEmpty() || this.start == ((LongRange)other).start && this.end == ((LongRange)other).end);
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        return this.isEmpty() ? -1 : Long.hashCode(this.start) * 31 + Long.hashCode(this.end);
    }

    public boolean isEmpty() {
        // Empty only when start exceeds end, so 3..3 holds one value.
        return this.start > this.end;
    }

    @Override
    public Iterator<Long> iterator() {
        return new LongRangeIterator(start, end);
    }

    @Override
    public String toString() {
        // Printed as start..end, e.g. 1..10.
        return start + ".." + end;
    }
}
