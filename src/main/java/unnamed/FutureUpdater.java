package unnamed;

/**
 * Lock-based compare-and-set on FutureState. Every cas locks the state object, so all updates to
 * one state must go through this updater. setNext and setThread are plain writes.
 */
public abstract class FutureUpdater {
    public void setNext(final Waiter object, final Waiter next) {
        object.next = next;
    }

    public void setThread(final Waiter object, final Thread thread) {
        object.thread = thread;
    }

    public boolean casFirst(final FutureState futureState, final ListenerNode listenerNode, final ListenerNode first) {
        synchronized (futureState) {
            // Compares by reference. On a mismatch it returns false and changes nothing.
            if (futureState.first != listenerNode) {
                return false;
            }
            futureState.first = first;
            return true;
        }
    }

    public boolean casValue(final FutureState futureState, final Object o, final Object value) {
        synchronized (futureState) {
            if (futureState.value != o) {
                return false;
            }
            futureState.value = value;
            return true;
        }
    }

    public boolean casTail(final FutureState futureState, final Waiter waiter, final Waiter tail) {
        synchronized (futureState) {
            if (futureState.tail != waiter) {
                return false;
            }
            futureState.tail = tail;
            return true;
        }
    }
}
