/*
 * Searches a lock-free singly linked list of ResumableHandle segments whose next links are read
 * and written through Unsafe at LockFreeLinkedNode.NEXT_OFFSET. findSegment walks forward from a
 * start node and returns the shared CLOSED_MARKER as soon as a next link holds it. At the tail it
 * asks the factory for a node and links it with compare-and-swap, so concurrent callers can extend
 * the list without locks. CLOSED_MARKER is compared by identity, so only that exact object signals
 * a closed list.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class SegmentFinder {
    public static final DisposedMarker CLOSED_MARKER = new DisposedMarker("CLOSED");

    // Walks the segment list from start to the first open segment whose id is at least segmentId,
    // appending segments made by the factory where the list ends.
    public static final Object findSegment(ResumableHandle start, long segmentId, DataRequest factory) {
        while (true) {
            ResumableHandle current = start;
            while (true) {
                if (current.segmentId >= segmentId && !current.isClosed()) {
                    return current;
                }

                // Volatile read so links published by other threads' compare-and-swap are visible.
                Object next = UnsafeAccess.UNSAFE.getObjectVolatile(current, LockFreeLinkedNode.NEXT_OFFSET);
                DisposedMarker closedMarker = CLOSED_MARKER;
                if (next == closedMarker) {
                    return closedMarker;
                }

                start = (ResumableHandle) next;
                if (start != null) {
                    // Breaking restarts the outer loop, which resets current to this next node.
                    break;
                }

                // The new node's id is one past the tail, e.g. searching for 9 from tail 7 creates
                // 8, then 9, and returns 9.
                ResumableHandle created = (ResumableHandle) factory.invoke(current.segmentId + 1L, current);
                Unsafe unsafe;
                long offset;
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    offset = LockFreeLinkedNode.NEXT_OFFSET;
                    // Succeeds only if no other thread linked a node first; if next is then
                    // non-null, the do-while exits without moving current, the inner loop rereads
                    // next and follows the other thread's node, and created is dropped.
                    if (unsafe.compareAndSwapObject(current, offset, null, created)) {
                        // A node that was closed before the link was made gets cleanUp once it has
                        // a successor.
                        if (current.isClosed()) {
                            current.cleanUp();
                        }

                        current = created;
                        break;
                    }
                } while (unsafe.getObjectVolatile(current, offset) == null);
            }
        }
    }
}
