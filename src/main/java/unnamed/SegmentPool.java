/*
 * Pools okio Segments in buckets of AtomicReference, each holding a linked stack of free segments
 * and chosen by the current thread's id. take pops from the bucket or creates a new Segment, and
 * recycle pushes back a detached, unshared segment. While a thread works on a bucket it holds the
 * EMPTY sentinel. A caller that meets the sentinel allocates fresh or skips pooling instead of
 * waiting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import okio.Segment;

public abstract class SegmentPool
{
    public static final Segment EMPTY;
    public static final int BUCKET_COUNT;
    public static final AtomicReference[] BUCKETS;

    static {
        EMPTY = new Segment(new byte[0], 0, 0, false, false);
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        // The highest power of two not above twice the processors minus one, so BUCKET_COUNT - 1
        // works as a mask. Example: 4 processors give 7, so 4 buckets.
        BUCKET_COUNT = Integer.highestOneBit(availableProcessors * 2 - 1);
        final AtomicReference[] buckets = new AtomicReference[SegmentPool.BUCKET_COUNT];
        for (int i = 0; i < SegmentPool.BUCKET_COUNT; ++i) {
            buckets[i] = new AtomicReference();
        }
        BUCKETS = buckets;
    }

    public static final void recycle(final Segment obj) {
        if (obj.next != null || obj.prev != null) {
            Preconditions2.fail("Failed requirement.");
            return;
        }
        if (obj.shared) {
            return;
        }
        // Each thread uses the bucket selected by its id.
        final AtomicReference bucket = SegmentPool.BUCKETS[(int) (Thread.currentThread().getId() & SegmentPool.BUCKET_COUNT - 1L)];
        final Segment empty = SegmentPool.EMPTY;
        final Segment segment = (Segment) bucket.getAndSet(empty);
        if (segment == empty) {
            return;
        }
        // The head segment's limit holds the bytes pooled in the bucket. Each push adds 8192, and
        // pushing stops at 65536, which caps a bucket at 8 segments.
        final int n = (segment != null) ? segment.limit : 0;
        if (n >= 65536) {
            // Puts the stack back unchanged; the recycled segment is not pooled.
            bucket.set(segment);
            return;
        }
        obj.next = segment;
        obj.pos = 0;
        obj.limit = n + 8192;
        bucket.set(obj);
    }

    public static final Segment take() {
        final AtomicReference bucket = SegmentPool.BUCKETS[(int) (Thread.currentThread().getId() & SegmentPool.BUCKET_COUNT - 1L)];
        final Segment segment = (Segment) bucket.getAndSet(SegmentPool.EMPTY);
        if (segment == SegmentPool.EMPTY) {
            return new Segment();
        }
        if (segment == null) {
            bucket.set(null);
            return new Segment();
        }
        bucket.set(segment.next);
        segment.next = null;
        // Clears limit because, while pooled, it held the byte count rather than a data bound.
        segment.limit = 0;
        return segment;
    }
}
