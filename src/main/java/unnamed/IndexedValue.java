/*
 * Holds an object with its int index; the constructor takes the index first.
 */
package unnamed;

public final class IndexedValue {
   public final Object value;
   public final int index;

   public IndexedValue(int n, Object object) {
      this.value = object;
      this.index = n;
   }
}
