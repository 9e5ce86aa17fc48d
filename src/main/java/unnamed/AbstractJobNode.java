/*
 * Represents a completion handler tied to a job, which sits either alone as the job's state or
 * inside a linked handler list. dispose() removes the node from whichever of these holds it. It
 * uses compare-and-swap retries so that concurrent state changes are re-read rather than
 * overwritten. The job field must be assigned before getJob(), dispose() or toString() run.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class AbstractJobNode
extends LinkedListNode
implements Disposable,
IncompleteState {
    public ContinuationReceiver job;

    @Override
    public final HandlerList getParentHandle() {
        return null;
    }

    @Override
    public final void dispose() {
        // Each pass re-reads the job state and takes one of three branches: the state is a
        // list-holding state, another node, or this node.
        ContinuationReceiver continuationReceiver = this.getJob();
        while (true) {
            Object state = continuationReceiver.getState();
            if (!(state instanceof AbstractJobNode)) {
                // The state holds a handler list, so this node may be linked in it and must be
                // unlinked rather than replacing the job state.
                if (state instanceof IncompleteState && ((IncompleteState)state).getParentHandle() != null) {
                    // unlink this node from the handler list
                    while (true) {
                        Object next = this.getNextNode();
                        // A RemovedEvent as next means this node is already marked removed, so the
                        // call ends.
                        if (next instanceof RemovedEvent) {
                            return;
                        }
                        // A node whose next is itself is not linked into any list.
                        if (next == this) {
                            return;
                        }
                        LinkedListNode nextNode = (LinkedListNode)next;
                        Unsafe unsafe = UnsafeAccess.unsafe;
                        long removedRefOffset = LinkedListNode.removedRefOffset;
                        // The next node caches a single RemovedEvent marker, which is created on
                        // first use and published with a volatile write, so concurrent removals
                        // reuse it.
                        RemovedEvent removed = (RemovedEvent)unsafe.getObjectVolatile(nextNode, removedRefOffset);
                        if (removed == null) {
                            removed = new RemovedEvent(nextNode);
                            unsafe.putObjectVolatile(nextNode, removedRefOffset, removed);
                        }
                        Unsafe casUnsafe;
                        long nextOffset;
                        do {
                            casUnsafe = UnsafeAccess.unsafe;
                            nextOffset = LinkedListNode.nextOffset;
                            // Swapping this node's next pointer to the marker is what marks it
                            // removed; finishRemoval on the successor then completes the unlink.
                            // The CAS is retried only while next is unchanged; otherwise the outer
                            // loop re-reads next.
                            if (casUnsafe.compareAndSwapObject(this, nextOffset, next, removed)) {
                                nextNode.finishRemoval();
                                return;
                            }
                        } while (casUnsafe.getObjectVolatile(this, nextOffset) == next);
                    }
                }
                return;
            }
            // The state is a different single node, so this one is not installed and there is
            // nothing to remove.
            if (state != this) {
                break;
            }
            Unsafe unsafe;
            long stateOffset;
            do {
                unsafe = UnsafeAccess.unsafe;
                stateOffset = ContinuationReceiver.stateOffset;
                // This node is the job's whole state, so it is replaced with the empty active
                // state; if another thread changed the state meanwhile, the loop starts over.
                if (unsafe.compareAndSwapObject(continuationReceiver, stateOffset, state, JobStates.emptyActive)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(continuationReceiver, stateOffset) == state);
        }
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    /**
     * Throws through throwUninitializedProperty when job was never assigned.
     */
    public final ContinuationReceiver getJob() {
        ContinuationReceiver job = this.job;
        if (job == null) {
            IntrinsicsKt.throwUninitializedProperty("job");
            throw null;
        }
        return job;
    }

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean canHandleChildFailure() {
        return false;
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + '@' + DebugStrings.hexAddress(this) + "[job@" + DebugStrings.hexAddress(this.getJob()) + ']';
    }

    public abstract void onCancelled(Throwable cause);
}
