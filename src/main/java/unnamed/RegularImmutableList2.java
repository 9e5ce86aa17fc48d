/*
 * Immutable list view over the first length slots of an array, which the constructor stores as
 * given. size, get and copying all use length, not array.length.
 */
package unnamed;

import java.util.Objects;

/**
 * {@link ImmutableListBase} implementation backed by an {@link Object} array.
 */
public final class RegularImmutableList2 extends ImmutableListBase {

  public static final RegularImmutableList2 EMPTY = new RegularImmutableList2(0, new Object[0]);

  // Underlying storage array.
  public final transient Object[] array;

  public final transient int length;

  public RegularImmutableList2(int length, Object[] array) {
    this.array = array;
    this.length = length;
  }

  @Override
  public final Object[] internalArray() {
    return array;
  }

  @Override
  public final int internalLength() {
    return length;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    // Copies into dst starting at index 0, so dst must hold at least length slots; returns the
    // number of elements copied.
    System.arraycopy(array, 0, dst, 0, length);
    return length;
  }

  @Override
  public final Object get(int index) {
    Preconditions.checkIndex(index, length);
    Object element = array[index];
    // A null slot throws rather than being returned.
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final boolean isPartialView() {
    return false;
  }
}
