package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Abstraction around {@link AtomicReferenceFieldUpdater} for {@link FailedFuture}'s fields.
 */
@SuppressWarnings({"rawtypes", "AtomicFieldUpdaterIssues"})
public abstract class FutureStateUpdater {
  /** Swaps the listeners for the tombstone and returns the previous ones. */
  public ListenerNode getAndClearListeners(FutureState future) {
    // After the swap the field holds the tombstone, so only the first caller gets the real list.
    // Later callers get the tombstone back.
    ListenerNode tombstone = ListenerNode.TOMBSTONE;
    return (ListenerNode) FutureUpdaters.LISTENERS.getAndSet(future, tombstone);
  }

  /** Swaps the waiters for the tombstone and returns the previous ones. */
  public WaiterNode getAndClearWaiters(FutureState future) {
    // As with listeners, only the first caller receives the real waiters.
    WaiterNode tombstone = WaiterNode.TOMBSTONE;
    return (WaiterNode) FutureUpdaters.WAITERS.getAndSet(future, tombstone);
  }

  /** Compare-and-set value. */
  public boolean casValue(FailedFuture future, Object expected, Object v) {
    AtomicReferenceFieldUpdater updater = FutureUpdaters.VALUE;
    // Returns false only once the field holds something other than expected. A failed attempt
    // while the field still holds expected is retried.
    do {
      if (updater.compareAndSet(future, expected, v)) {
        return true;
      }
    } while (updater.get(future) == expected);
    return false;
  }

  /** Compare-and-set listeners. */
  public boolean casListeners(FutureState future, ListenerNode expected, ListenerNode v) {
    AtomicReferenceFieldUpdater updater = FutureUpdaters.LISTENERS;
    do {
      if (updater.compareAndSet(future, expected, v)) {
        return true;
      }
    } while (updater.get(future) == expected);
    return false;
  }

  /** Compare-and-set waiters. */
  public boolean casWaiters(FailedFuture future, WaiterNode expected, WaiterNode v) {
    AtomicReferenceFieldUpdater updater = FutureUpdaters.WAITERS;
    do {
      if (updater.compareAndSet(future, expected, v)) {
        return true;
      }
    } while (updater.get(future) == expected);
    return false;
  }

  /** Lazily sets the waiter thread. */
  public void lazySetThread(WaiterNode waiter, Thread newValue) {
    // lazySet avoids a full fence, so other threads may see this write later than they would a
    // volatile write.
    FutureUpdaters.WAITER_THREAD.lazySet(waiter, newValue);
  }

  /** Lazily sets the next reference. */
  public void lazySetNext(WaiterNode waiter, WaiterNode newValue) {
    FutureUpdaters.WAITER_NEXT.lazySet(waiter, newValue);
  }
}
