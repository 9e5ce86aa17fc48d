/*
 * Immutable multiset base whose contents are exposed as an entry set of element-and-count entries.
 * Iteration, array copying, equality, hashing and toString all go through entrySet, which is
 * created on first use and cached, as is the list view. Direct deserialization is refused, and
 * serialization goes through writeReplace.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableMultisetView
    extends ImmutableCollectionBase2
    implements Collection {
  
  @Override
  public abstract Object writeReplace();

  private static final long serialVersionUID = 912559L;

  private void readObject(ObjectInputStream stream)
      throws InvalidObjectException {
    // Reading this class straight from a stream always fails, so instances can only be restored
    // through the form writeReplace produces.
    throw new InvalidObjectException("Use SerializedForm");
  }

  public static final int DEFAULT_FLAGS = 0;

  /**
   * Transient and null until the first entrySet call fills it.
   */
  public transient ImmutableListView cachedEntrySet;

  public abstract ImmutableListView createEntrySet();

  @Override
  public final BaseIterator elementIterator() {
    BaseIterator iterator = entrySet().elementIterator();
    return new RepeatedElementIterator(iterator);
  }

  public transient ImmutableArray cachedAsList;

  @Override
  public final AbstractImmutableList2 asImmutableList() {
    ImmutableArray list = cachedAsList;
    // The first call stores the superclass's list; later calls return that same instance.
    return (list == null) ? (cachedAsList = (ImmutableArray) super.asImmutableList()): list;
  }

  @Override
  public final int copyIntoArray(int startIndex, Object[] targetArray) {
    int i = startIndex;
    Iterator iterator = entrySet().elementIterator();
    while (iterator.hasNext()) {
      CountedElement entry = (CountedElement) iterator.next();
      Arrays.fill(targetArray, i, i + entry.count(), entry.element);
      i += entry.count();
    }
    return i;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ImmutableMultisetView)) {
      return false;
    }
    ImmutableMultisetView that = (ImmutableMultisetView) obj;
    ImmutableIntArrayList immutableIntArrayList = (ImmutableIntArrayList) this;
    // Total size and number of distinct entries are compared first as a cheap rejection.
    if (immutableIntArrayList.size() != that.size()
        || this.entrySet().size() != that.entrySet().size()) {
      return false;
    }
    Iterator iterator = that.entrySet().iterator();
    while (iterator.hasNext()) {
      CountedElement entry = (CountedElement) iterator.next();
      // With sizes and entry counts already equal, matching every count of the other's entries is
      // enough to prove equality.
      if (immutableIntArrayList.counts.get(entry.element) != entry.count()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return SetHashing.hash(entrySet());
  }

  @Override
  public final Iterator iterator() {
    return elementIterator();
  }

  public final ImmutableListView entrySet() {
    ImmutableListView es = cachedEntrySet;
    // An empty multiset shares EmptyImmutableList.INSTANCE instead of building a new entry view.
    return (es == null)
        ? (cachedEntrySet = isEmpty() ? EmptyImmutableList.INSTANCE : new com.google.common.collect.a(this))
        : es;
  }

  @Override
  public final String toString() {
    return entrySet().toString();
  }

}
