/*
 * A growable list over a plain Object array. size counts the live elements, and array.length is
 * the capacity. The constructor takes the given array as is, so size must not exceed its length.
 * The add methods grow the array by about 1.5 times when it is full. The methods that change
 * contents first call ensureMutable, and each change bumps modCount.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list backed by an object array.
 */
public final class ObjectArrayList<E> extends AbstractArrayList<E> implements RandomAccess, Serializable {

  /**
   * A zero-length array shared as backing storage by every list created with capacity 0.
   */
  public static final Object[] EMPTY_ARRAY = new Object[0];
  public static final ObjectArrayList<Object> EMPTY_LIST =
      new ObjectArrayList<Object>(EMPTY_ARRAY, 0, false);

  /** The backing array. */
  public Object[] array;

  /** The size of the list distinct from the length of the array. That is, it is the number of
   * elements set in the list. */
  public int size;

  /**
   * The array is used directly rather than copied. Callers hand over ownership and must keep size
   * within array.length.
   */
  public ObjectArrayList(
      Object[] array, int size, boolean isMutable) {
    super(isMutable);
    this.array = array;
    this.size = size;
  }

  @Override
  public ProtoList2<E> mutableCopyWithCapacity(int i) {
    // A capacity below the current size is rejected through ArgumentErrors.raise, since a copy
    // that small would drop elements.
    if (i < this.size) {
      ArgumentErrors.raise();
      return null;
    }

    // Capacity 0 is only possible when size is 0, so the shared empty array is used. Its first add
    // grows it to length 1.
    Object[] holder = i == 0 ? EMPTY_ARRAY : Arrays.copyOf(array, i);
    return new ObjectArrayList<E>(holder, size, true);
  }

  @Override
  public boolean add(E element) {
    ensureMutable();

    // Growth example: a full list of size 4 grows to 4*3/2+1 = 7 slots, and size 0 grows to 1. The
    // +1 makes sure even an empty array grows.
    if (size == array.length) {
      // Resize to 1.5x the size
      int length = ((size * 3) / 2) + 1;
      Object[] holder = Arrays.copyOf(array, length);

      array = holder;
    }

    array[size++] = element;
    modCount++;
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    // Bounds are checked against size, not array.length, so spare capacity slots can never be
    // read.
    checkIndex(index);
    return (E) array[index];
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  public E set(int index, E element) {
    ensureMutable();
    checkIndex(index);
    Object holder = array[index];
    array[index] = element;
    modCount++;
    return (E) holder;
  }

  @Override
  public void add(int index, E element) {
    ensureMutable();
    // index == size is allowed here and means append. Past that is an error.
    if (index < 0 || index > size) {
      IndexErrors.raise(MessageFormatter.join(size, index, (byte) 13, "Index:", ", Size:"));
      return;
    }

    // With spare capacity the tail moves right in place. For example, size 3 and index 1 copies
    // the two elements at 1 and 2 to 2 and 3.
    if (size < array.length) {
      // Shift everything over to make room
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      // Resize to 1.5x the size
      int length = SizeMath.scale(array.length, 3, 2, 1);
      // Copying into the new array in two parts leaves slot index empty, so no second shift is
      // needed.
      Object[] holder = new Object[length];

      // Copy the first part directly
      System.arraycopy(array, 0, holder, 0, index);

      // Copy the rest shifted over by one to make room
      System.arraycopy(array, index, holder, index + 1, size - index);
      array = holder;
    }

    array[index] = element;
    size++;
    modCount++;
  }

  @Override
  @SuppressWarnings("unchecked")
  public E remove(int index) {
    ensureMutable();
    checkIndex(index);
    Object value = array[index];
    // Removing the last element needs no copy. Otherwise the size-index-1 elements after it move
    // left by one.
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return (E) value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof List)) {
      return false;
    }

    // Lists without RandomAccess go to the general superclass comparison, since get(i) could be
    // slow for them.
    if (!(o instanceof RandomAccess)) {
      return super.equals(o);
    }

    List<?> other = (List<?>) o;
    final int size = this.size;
    if (size != other.size()) {
      return false;
    }

    // Another ObjectArrayList is compared through its array directly, with no get calls.
    if (other instanceof ObjectArrayList) {
      ObjectArrayList<?> otherList = (ObjectArrayList<?>) other;
      for (int i = 0; i < size; ++i) {
        if (!array[i].equals(otherList.array[i])) {
          return false;
        }
      }
    } else {
      for (int i = 0; i < size; ++i) {
        if (!array[i].equals(other.get(i))) {
          return false;
        }
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;
    for (int i = 0; i < size; ++i) {
      // Follows the List hashCode formula. Elements hashing to 2 and 3 give 31*1+2 = 33, then
      // 31*33+3 = 1026.
      hashCode = (31 * hashCode) + array[i].hashCode();
    }
    return hashCode;
  }

  public void checkIndex(int index) {
    // The valid range is 0 to size-1. The message built by MessageFormatter includes both the size
    // and the bad index.
    if (index < 0 || index >= size) {
      IndexErrors.raise(MessageFormatter.join(size, index, (byte) 13, "Index:", ", Size:"));
    }
  }
}
