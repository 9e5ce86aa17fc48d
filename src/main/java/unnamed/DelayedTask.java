/*
 * A scheduled task with a due time in nanoseconds that can sit in a TimedFrame heap. _heap holds
 * either the owning heap or the REMOVED marker, and index is the task's slot in that heap (-1 when
 * not placed). addToQueue locks the task, then the heap, and dispose uses the same order. Once
 * dispose marks the task REMOVED, addToQueue returns 2 and setHeap fails.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, DisposableResource {
    private volatile Object _heap;
    public long nanos;
    public int index;

    public DelayedTask(final long timeNanos) {
        this.nanos = timeNanos;
        this.index = -1;
    }

    /** Returns 0 when queued, 1 when the event loop is closed and 2 when this task was already removed. */
    public final int addToQueue(long timeNanos, TimedFrame delayed, DelayedState eventLoopImplBase2) {
        synchronized (this) {
            if (this._heap == DelayedTaskMarkers.REMOVED) {
                return 2;
            }

            synchronized (delayed) {
                DelayedTask[] queued = delayed.items;
                DelayedTask first;
                if (queued != null) {
                    first = queued[0];
                } else {
                    first = null;
                }
                int closedFlag = DelayedState.closedFlag;
                // The closed state is read as a volatile int at closedFlagOffset, and only the
                // value 1 counts as closed.
                boolean isClosed = UnsafeAccess.UNSAFE.getIntVolatile(eventLoopImplBase2, DelayedState.closedFlagOffset) == 1;
                if (isClosed) {
                    return 1;
                }

                // An empty heap simply takes timeNanos as its timestamp.
                if (first == null) {
                    delayed.timestamp = timeNanos;
                } else {
                    long firstNanos = first.nanos;
                    // timeNanos is lowered to the earliest queued due time. The heap timestamp
                    // then only moves forward, and timeNanos takes the larger of the two.
                    if (firstNanos - timeNanos < 0L) {
                        timeNanos = firstNanos;
                    }

                    long current = delayed.timestamp;
                    if (timeNanos - current > 0L) {
                        delayed.timestamp = timeNanos;
                    } else {
                        timeNanos = current;
                    }
                }

                // A task due before the adjusted time is moved up to that time.
                if (this.nanos - timeNanos < 0L) {
                    this.nanos = timeNanos;
                }

                delayed.add(this);
                return 0;
            }
        }
    }

    public final void setHeap(final TimedFrame heap) {
        // A task that has been disposed must not be attached to a heap again.
        if (this._heap != DelayedTaskMarkers.REMOVED) {
            this._heap = heap;
            return;
        }
        Requirements.fail("Failed requirement.");
    }

    @Override
    public final int compareTo(Object o) {
        DelayedTask other = (DelayedTask) o;
        // Comparing by the sign of the difference, rather than comparing the values directly,
        // keeps the order right across long wraparound when times are within half the range.
        long difference = this.nanos - other.nanos;
        if (difference > 0L) {
            return 1;
        } else {
            return difference < 0L ? -1 : 0;
        }
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            Object heap = this._heap;
            Marker removed = DelayedTaskMarkers.REMOVED;
            if (heap != removed) {
                HeapNode owner;
                if (heap instanceof TimedFrame) {
                    owner = (TimedFrame) heap;
                } else {
                    owner = null;
                }

                if (owner != null) {
                    synchronized (owner) {
                        Object current = this._heap;
                        // _heap is read again under the heap's lock, and the removal at index only
                        // happens while it still refers to a heap.
                        if ((current instanceof HeapNode ? (HeapNode) current : null) != null) {
                            owner.removeAt(this.index);
                        }
                    }
                }

                // The task is marked even when it was never in a heap, so later addToQueue calls
                // return 2.
                this._heap = removed;
            }
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanos + ']';
    }
}
