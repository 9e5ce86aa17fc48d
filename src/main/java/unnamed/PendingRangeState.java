/*
 * Per-collector slot for a BufferedFlow. allocate claims the slot only when pendingStart is
 * negative: it sets pendingStart to the flow's replayIndex and lowers minCollectorIndex to match.
 * release resets pendingStart to -1, clears pending, and returns the continuations the flow frees
 * for the old index.
 */
package unnamed;

public final class PendingRangeState extends FlowSlotBase {
    public long pendingStart;
    public ContinuationHolder pending;

    @Override
    public final boolean allocate(SlotAllocator allocator) {
        BufferedFlow flow = (BufferedFlow) allocator;
        long start = pendingStart;
        if (start >= 0) {
            return false;
        }
        long replayIndex = flow.replayIndex;
        if (replayIndex < flow.minCollectorIndex) {
            flow.minCollectorIndex = replayIndex;
        }
        this.pendingStart = replayIndex;
        return true;
    }

    @Override
    public final Continuation2[] release(SlotAllocator allocator) {
        BufferedFlow flow = (BufferedFlow) allocator;
        long start = pendingStart;
        pendingStart = -1L;
        pending = null;
        return flow.releaseIndex(start);
    }
}
