/*
 * An immutable list backed by an array whose first count entries are the elements. The shared
 * EMPTY instance has zero elements, and the internal array bounds run from 0 to count.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList4 {
   public static final RegularImmutableList EMPTY;
   public final transient int count;
   public final transient Object[] elements;

   static {
      Object[] noElements = new Object[0];
      EMPTY = new RegularImmutableList(0, noElements);
   }

   /**
    * The array may be longer than count; only the first count slots are ever read.
    */
   public RegularImmutableList(int count, Object[] elements) {
      super();
      this.elements = elements;
      this.count = count;
   }

   @Override
   public final int copyIntoArray(Object[] target) {
      Object[] source = this.elements;
      int length = this.count;
      // Copies to the start of target, which must hold at least count slots, and returns the
      // number of elements written.
      System.arraycopy(source, 0, target, 0, length);
      return length;
   }

   @Override
   public final int internalArrayEnd() {
      return this.count;
   }

   @Override
   public final int internalArrayStart() {
      return 0;
   }

   @Override
   public final Object[] internalArray() {
      return this.elements;
   }

   @Override
   public final Object get(int index) {
      IndexMessageBuilder.checkIndex(index, this.count);
      Object element = this.elements[index];
      // A null slot within range fails with NullPointerException instead of being returned.
      Objects.requireNonNull(element);
      return element;
   }

   @Override
   public final int size() {
      return this.count;
   }
}
