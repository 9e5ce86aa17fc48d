/*
 * Adapts AbstractList so that subclasses supply size and index removal through computeSize and
 * removeAt. The final size and remove methods simply delegate to them.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractCachedList extends AbstractList implements List, CollectionMarker {
   public AbstractCachedList() {
   }

   @Override
   public final Object remove(int index) {
      return this.removeAt(index);
   }

   @Override
   public final int size() {
      return this.computeSize();
   }

   public abstract int computeSize();

   public abstract Object removeAt(int index);

   public AbstractCachedList(int unused) {
   }
}
