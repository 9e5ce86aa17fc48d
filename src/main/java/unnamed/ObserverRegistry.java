package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Synchronized observer registry that can be closed once.
 */
public final class ObserverRegistry implements AutoCloseable {

  public final Object lock = new Object();
  public final ObserverDeque observers = new ObserverDeque();
  public boolean closed;

  /**
   * Returns a snapshot of the currently registered observers, taken under the lock.
   */
  public final ArrayList snapshot() {
    synchronized (lock) {
      ObserverDeque kObservers = observers;
      ArrayList list = new ArrayList(CollectionSizes.collectionSizeOrDefault(kObservers, 10));
      Iterator iterator = kObservers.iterator();
      if (iterator.hasNext()) {
        if (iterator.next() == null) {
          throw null;
        }
        throw new ClassCastException();
      }
      return list;
    }
  }

  /**
   * Walks the registered observers for the given observer unless the registry is closed.
   *
   * @param observer the observer; must not be null
   */
  public final void assertEmpty(RegistryObserver observer) {
    observer.getClass();
    synchronized (lock) {
      if (closed) {
        return;
      }

      Iterator iterator = observers.iterator();
      if (iterator.hasNext()) {
        if (iterator.next() == null) {
          throw null;
        }
        throw new ClassCastException();
      }
    }
  }

  /** Closes the registry once and drops all registered observers. */
  @Override
  public final void close() {
    List observers;
    synchronized (lock) {
      if (closed) {
        return;
      }

      closed = true;
      observers = IterableUtils.toList(this.observers);
      this.observers.clear();
    }
    Iterator iterator = observers.iterator();
    if (iterator.hasNext()) {
      throw IteratorErrors.unexpectedElement(iterator);
    }
  }
}
