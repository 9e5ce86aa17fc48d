/*
 * Walks a tci by index from 0 up to collection.f, reading each entry through the subclass's
 * valueAt. next and remove both compare collection.e with the copy taken at construction and throw
 * on a mismatch; remove deletes the key at lastReturned.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

/** Index-based iterator that caches the table's modification stamp and tracks the next and last returned index. */
public abstract class CollectionIterator implements Iterator {
  public final tci collection;
  public int expectedModCount;
  public int nextIndex;
  public int lastReturned;

  public CollectionIterator(tci collection) {
    java.util.Objects.requireNonNull(collection);
    this.collection = collection;
    this.expectedModCount = collection.e;
    // An empty collection starts at -1, so hasNext is false at once.
    this.nextIndex = collection.isEmpty() ? -1 : 0;
    this.lastReturned = -1;
  }

  public abstract Object valueAt(int index);

  @Override public final boolean hasNext() { return nextIndex >= 0; }

  @Override public final Object next() {
    tci hashSet = collection;
    if (hashSet.e != expectedModCount) ConcurrentModifications.throwConcurrentModification();
    if (!hasNext()) Exceptions.throwNoSuchElement();
    int currentIndex = nextIndex;
    lastReturned = currentIndex;
    Object result = valueAt(currentIndex);
    int next = currentIndex + 1;
    // Example: with f at 3, returning index 2 gives next 3, so nextIndex becomes -1.
    nextIndex = next >= hashSet.f ? -1 : next;
    return result;
  }

  @Override public final void remove() {
    tci hashSet = collection;
    if (hashSet.e != expectedModCount) ConcurrentModifications.throwConcurrentModification();
    boolean canRemove = lastReturned >= 0;
    if (canRemove) {
      // Raised by 32 before the removal, so later checks pass only if collection.e then equals the
      // new value.
      expectedModCount += 32;
      Object[] keys = hashSet.c;
      Objects.requireNonNull(keys);
      hashSet.remove(keys[lastReturned]);
      nextIndex--;
      lastReturned = -1;
    } else Logger6.report("no calls to next() since the last call to remove()");
  }
}
