/*
 * Random-access list base backed by an int array, leaving capacity growth and index lookup to
 * subclasses.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IntIndexList extends IndexListBase implements RandomAccess {
   public int[] indices;

   public abstract void ensureCapacity(int capacity);

   public abstract int getIndex(int position);
}
