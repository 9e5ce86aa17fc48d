/*
 * Lock-free task queue built over a chain of TaskSegment objects, reached through one volatile
 * reference that is read and swapped with Unsafe. Each operation reads the current segment and
 * tries it. When the segment cannot serve the call, the shared reference is moved to cur.next()
 * and the loop retries. The first segment is created with 1 << 3, which is 8, as its first
 * argument.
 */
package unnamed;

public class LockFreeTaskQueue {

    /**
     * Offset of _cur$volatile used by every Unsafe read and compare-and-swap; it is looked up
     * once, and a failure is rethrown from class initialization.
     */
    public static final long curFieldOffset;

    static {
        try {
            curFieldOffset = UnsafeAccess.UNSAFE.objectFieldOffset(LockFreeTaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable e) {
            // rethrow throws the original Throwable itself, so this throw is never reached; it
            // only lets the final field be definitely assigned.
            throw rethrow(e);
        }
    }

    private volatile Object _cur$volatile = new TaskSegment(1 << 3, false);

    public final boolean addTask(Runnable runnable) {
        while (true) {
            TaskSegment cur = (TaskSegment) UnsafeAccess.UNSAFE.getObjectVolatile(this, curFieldOffset);
            int result = cur.addTask(runnable);
            // 0 means the task was stored in the current segment.
            if (result == 0) {
                return true;
            }
            // 1 advances the shared reference and retries on the next segment, and 2 rejects the
            // task; any other value retries on the same segment.
            if (result == 1) {
                TaskSegment next = cur.next();
                // Move to the next segment unless another thread already did.
                while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, curFieldOffset, cur, next)
                        && UnsafeAccess.UNSAFE.getObjectVolatile(this, curFieldOffset) == cur) {
                }
            } else if (result == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            TaskSegment cur = (TaskSegment) UnsafeAccess.UNSAFE.getObjectVolatile(this, curFieldOffset);
            // Returns once the current segment reports closed; otherwise it advances to cur.next()
            // and checks again.
            if (cur.isClosed()) {
                return;
            }
            TaskSegment next = cur.next();
            while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, curFieldOffset, cur, next)
                    && UnsafeAccess.UNSAFE.getObjectVolatile(this, curFieldOffset) == cur) {
            }
        }
    }

    public final int size() {
        TaskSegment cur = (TaskSegment) UnsafeAccess.UNSAFE.getObjectVolatile(this, curFieldOffset);
        cur.getClass();
        // Reads only the current segment's state word, so tasks in later segments are not counted.
        long state = UnsafeAccess.UNSAFE.getLongVolatile(cur, TaskSegment.stateOffset);
        // Tail index minus head index, both packed as 30-bit fields in the state word.
        return (int) ((state >> 30) & (((1 << 30) - 1))) - (int) ((state & ((1 << 30) - 1))) & ((1 << 30) - 1);
    }

    public final Object removeFirst() {
        while (true) {
            TaskSegment cur = (TaskSegment) UnsafeAccess.UNSAFE.getObjectVolatile(this, curFieldOffset);
            Object removed = cur.removeFirst();
            // Returns only when a segment yields something other than EMPTY; on EMPTY the
            // reference moves to the next segment and the loop tries again.
            if (removed != TaskSegment.EMPTY) {
                return removed;
            }
            TaskSegment next = cur.next();
            while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, curFieldOffset, cur, next)
                    && UnsafeAccess.UNSAFE.getObjectVolatile(this, curFieldOffset) == cur) {
            }
        }
    }


    /**
     * The unchecked cast to T lets a checked Throwable leave without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
