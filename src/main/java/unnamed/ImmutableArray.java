/*
 * Fixed-size list over the first length slots of an array, with the backing array and its bounds
 * exposed so callers can copy elements directly. EMPTY is one shared zero-length instance.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArray extends EmptyTracker {
   public static final ImmutableArray EMPTY = new ImmutableArray(0, new Object[0]);
   public final transient Object[] elements;
   public final transient int length;

   public ImmutableArray(int length, Object[] elements) {
      this.elements = elements;
      this.length = length;
   }

   @Override
   public final int copyInto(int offset, Object[] target) {
      Object[] elements = this.elements;
      int length = this.length;
      System.arraycopy(elements, 0, target, offset, length);
      return offset + length;
   }

   @Override
   public final Object[] internalArray() {
      return this.elements;
   }

   @Override
   public final int internalArrayEnd() {
      return this.length;
   }

   @Override
   public final int internalArrayStart() {
      return 0;
   }

   @Override
   public final boolean isPartialView() {
      return false;
   }

   @Override
   public final Object get(int index) {
      // The index is checked against length, not the array size, so slots past length are
      // unreachable. A null element fails requireNonNull.
      Assertions.checkElementIndex(index, this.length);
      Object element = this.elements[index];
      Objects.requireNonNull(element);
      return element;
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public Object writeReplace() {
      return super.writeReplace();
   }
}
