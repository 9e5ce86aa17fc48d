/*
 * Indexed view whose items are read straight from the source's current element array on every
 * lookup.
 */
package unnamed;

public final class ArrayBackedList extends IndexedView {
   public final ArraySource source;

   public ArrayBackedList(ArraySource source) {
      super(source);
      this.source = source;
   }

   public final Object getItem(int index) {
      Object[] elements = this.source.elements;
      // Throws NullPointerException here when the source has no array, before any indexing.
      elements.getClass();
      return elements[index];
   }
}
