/*
 * Implements a Set over two parallel arrays: hashes holds each element's hash code and array holds
 * the element at the same index, with size counting the used slots. Lookups go through
 * CompactArraySetSearch.indexOf, and add turns its negative result into an insertion slot with the
 * bitwise complement. add grows the arrays and shifts the tail up to open a gap, while removeAt
 * shifts the tail down and may shrink the arrays; remove, removeAll, retainAll and addAll all work
 * through these two. add, addAll, removeAt and clear check size again after copying and call
 * ConcurrentModifications.throwIfConcurrent when it changed.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class CompactArraySet implements Collection, Set, MutableSetMarker {
  /**
   * Hash code of the element at the same index of array; a null element is stored with hash 0, and
   * hashCode sums these values.
   */
  public int[] hashes = EmptyArrays.INTS;

  public Object[] array = EmptyArrays.OBJECTS;
  /**
   * Number of occupied slots; entries at index size and above are unused capacity.
   */
  public int size;
  /**
   * A non-positive i leaves both arrays at the shared empty defaults; otherwise both get capacity
   * i.
   */
  public CompactArraySet(int i) {
    if (i > 0) {
      this.hashes = new int[i];
      this.array = new Object[i];
    }
  }

  @Override
  public final boolean add(Object o) {
    int i2 = this.size;
    int i3;
    int i;
    // null is looked up and stored with hash 0, the same value contains and remove use for it.
    if (o == null) {
      i3 = CompactArraySetSearch.indexOf(this, null, 0);
      i = 0;
    } else {
      i = o.hashCode();
      i3 = CompactArraySetSearch.indexOf(this, o, i);
    }
    // A non-negative index means an equal element is already present, so the set is left
    // unchanged.
    if (i3 >= 0) {
      return false;
    }
    // Recovers the insertion slot from the complemented search result, e.g. -3 becomes 2.
    int i5 = ~i3;
    int[] oldHashes = this.hashes;
    if (i2 >= oldHashes.length) {
      // Grow to 4, then 8, then by half of the current size
      int i7 = 8;
      // For example, a full set of 8 grows to 12 and one of 12 grows to 18, while sizes 4 to 7
      // jump to 8.
      if (i2 >= 8) {
        i7 = (i2 >> 1) + i2;
      } else if (i2 < 4) {
        i7 = 4;
      }
      Object[] objectArr = this.array;
      int[] newHashes = new int[i7];
      this.hashes = newHashes;
      this.array = new Object[i7];
      // If size moved while the new arrays were being allocated, the old contents no longer match
      // i2, so the add is abandoned.
      if (i2 != this.size) {
        ConcurrentModifications.throwIfConcurrent();
        return false;
      }
      if (newHashes.length != 0) {
        ByteFormatter.copyInts(0, 0, oldHashes.length, oldHashes, newHashes);
        Object[] objectArr2 = this.array;
        ByteFormatter.copyObjectsRange(0, objectArr.length, 6, objectArr, objectArr2);
      }
    }
    // Inserting before the end moves the entries from i5 to size-1 one slot to the right in both
    // arrays, freeing index i5.
    if (i5 < i2) {
      int[] hashes = this.hashes;
      int i8 = i5 + 1;
      ByteFormatter.copyInts(i8, i5, i2, hashes, hashes);
      Object[] array2 = this.array;
      ByteFormatter.copyObjects(i8, i5, i2, array2, array2);
    }
    int i9 = this.size;
    // The hash and element are written only if size is still i2 and the slot lies inside the
    // arrays; otherwise nothing is stored and the concurrent-modification hook runs.
    if (i2 == i9) {
      int[] hashes = this.hashes;
      if (i5 < hashes.length) {
        hashes[i5] = i;
        this.array[i5] = o;
        this.size = i9 + 1;
        return true;
      }
    }
    ConcurrentModifications.throwIfConcurrent();
    return false;
  }

  @Override
  public final boolean addAll(Collection collection) {
    // getClass() makes a null collection fail with NullPointerException before anything changes.
    collection.getClass();
    int required = collection.size() + this.size;
    int i2 = this.size;
    int[] oldHashes = this.hashes;
    int length = oldHashes.length;
    boolean i6 = false;
    // Capacity is raised to exactly size plus the other collection's size, so the adds below never
    // need to grow; duplicates leave spare slots.
    if (length < required) {
      Object[] objectArr = this.array;
      int[] newHashes = this.hashes = new int[required];
      this.array = new Object[required];
      if (i2 > 0) {
        ByteFormatter.copyInts(0, 0, i2, oldHashes, newHashes);
        Object[] objectArr2 = this.array;
        ByteFormatter.copyObjectsRange(0, this.size, 6, objectArr, objectArr2);
      }
    }
    if (this.size == i2) {
      for (Object o : collection) {
        // The result is true if at least one element was new.
        i6 |= add(o);
      }
      return i6;
    }
    ConcurrentModifications.throwIfConcurrent();
    return false;
  }

  /**
   * Removes and returns the element at index i, which is expected to be below size.
   */
  public final Object removeAt(int i) {
    int i2 = this.size;
    Object[] array = this.array;
    Object obj = array[i];
    // Removing the only element resets both arrays to the shared empty ones through clear.
    if (i2 <= 1) {
      clear();
      return obj;
    }
    int i3 = i2 - 1;
    int[] hashes = this.hashes;
    int length = hashes.length;
    int i4 = 8;
    // Shrink when less than a third of the capacity is used
    if (length > 8 && i2 < hashes.length / 3) {
      // i2 is the size before removal, e.g. capacity 30 with size 9 (below 10) shrinks to 9 + 4 =
      // 13, and any size up to 8 shrinks to 8.
      if (i2 > 8) {
        i4 = i2 + (i2 >> 1);
      }
      int[] newHashes = this.hashes = new int[i4];
      this.array = new Object[i4];
      // Copies the prefix before i, then the part after i shifted down by one, into the fresh
      // arrays.
      if (i > 0) {
        ByteFormatter.copyInts(0, 0, i, hashes, newHashes);
        ByteFormatter.copyObjectsRange(0, i, 6, array, this.array);
      }
      if (i < i3) {
        int[] hashes2 = this.hashes;
        int next = i + 1;
        ByteFormatter.copyInts(i, next, i2, hashes, hashes2);
        ByteFormatter.copyObjects(i, next, i2, array, this.array);
      }
    } else {
      if (i < i3) {
        int next = i + 1;
        ByteFormatter.copyInts(i, next, i2, hashes, hashes);
        Object[] array3 = this.array;
        ByteFormatter.copyObjects(i, next, i2, array3, array3);
      }
      // Nulls the slot that now duplicates the last element, so the array keeps no reference
      // beyond size.
      this.array[i3] = null;
    }
    // size is decremented only if it did not change during the copies.
    if (i2 == this.size) {
      this.size = i3;
      return obj;
    }
    ConcurrentModifications.throwIfConcurrent();
    return null;
  }

  @Override
  public final void clear() {
    int i = this.size;
    if (i != 0) {
      // Drops the backing arrays entirely, so the next add restarts the growth sequence at 4.
      this.hashes = EmptyArrays.INTS;
      this.array = EmptyArrays.OBJECTS;
      i = 0;
      this.size = 0;
    }
    if (i == 0) {
      return;
    }
    ConcurrentModifications.throwIfConcurrent();
  }

  @Override
  public final boolean contains(Object o) {
    return (o == null ? CompactArraySetSearch.indexOf(this, null, 0) : CompactArraySetSearch.indexOf(this, o, o.hashCode())) >= 0;
  }

  @Override
  public final boolean containsAll(Collection collection) {
    collection.getClass();
    for (Object o : collection) {
      if (!contains(o)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof Set) {
      // Equal sizes plus every element here being contained in the other set means the sets are
      // equal.
      if (this.size != ((Set) object).size()) {
        return false;
      }
      try {
        int size = this.size;
        for (int i = 0; i < size; i++) {
          Object obj = this.array[i];
          if (!((Set) object).contains(obj)) {
            return false;
          }
        }
        return true;
      } catch (NullPointerException | ClassCastException e) {
        return false;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int[] array2 = this.hashes;
    int size = this.size;
    int i = 0;
    for (int i5 = 0; i5 < size; i5++) {
      i += array2[i5];
    }
    return i;
  }

  @Override
  public final boolean isEmpty() {
    return this.size <= 0;
  }

  @Override
  public final Iterator iterator() {
    return new CompactArraySetIterator(this);
  }

  @Override
  public final boolean remove(Object o) {
    int i;
    if (o == null) {
      i = CompactArraySetSearch.indexOf(this, null, 0);
    } else {
      i = CompactArraySetSearch.indexOf(this, o, o.hashCode());
    }
    if (i >= 0) {
      removeAt(i);
      return true;
    }
    return false;
  }

  @Override
  public final boolean removeAll(Collection collection) {
    collection.getClass();
    boolean i2 = false;
    for (Object o : collection) {
      i2 |= remove(o);
    }
    return i2;
  }

  @Override
  public final boolean retainAll(Collection collection) {
    collection.getClass();
    int i2 = this.size - 1;
    boolean i = false;
    // Walks from the end because removeAt only shifts entries after the removed index, so no
    // element that is still to be checked moves.
    for (; -1 < i2; i2--) {
      if (!IterableUtils.contains((Iterable) collection, this.array[i2])) {
        removeAt(i2);
        i = true;
      }
    }
    return i;
  }

  @Override
  public final int size() {
    return this.size;
  }

  @Override
  public final Object[] toArray() {
    return ByteFormatter.copyOfRange(this.array, 0, this.size);
  }

  @Override
  public final Object[] toArray(Object[] objectArr) {
    objectArr.getClass();
    int i3 = this.size;
    if (objectArr.length < i3) {
      // An array that is too small is replaced by a new one of the same component type with length
      // size.
      objectArr = (Object[]) Array.newInstance(objectArr.getClass().getComponentType(), i3);
    } else if (objectArr.length > i3) {
      // A larger array gets null right after the last copied element, as Collection.toArray
      // specifies.
      objectArr[i3] = null;
    }
    Object[] array = this.array;
    ByteFormatter.copyObjects(0, 0, this.size, array, objectArr);
    return objectArr;
  }

  @Override
  public final String toString() {
    if (isEmpty()) {
      return "{}";
    }
    // Sizes the builder at 14 characters per element.
    int i6 = this.size * 14;
    StringBuilder sb = new StringBuilder(i6);
    sb.append('{');
    int size = this.size;
    for (int i = 0; i < size; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      Object obj = this.array[i];
      // The set appearing as its own element prints as (this Set) instead of recursing.
      if (obj != this) {
        sb.append(obj);
      } else {
        sb.append("(this Set)");
      }
    }
    sb.append('}');
    return sb.toString();
  }
}
