/*
 * Iterates over a set and skips every element equal to the excluded value; once the set is used up
 * it sets the state to 3 and returns null.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class ExcludingIterator extends AbstractIterator {
   public final ExcludedValue excluded;
   public final Iterator iterator;

   public ExcludingIterator(Set set, ExcludedValue excluded) {
      this.excluded = excluded;
      this.iterator = set.iterator();
   }

   @Override
   public final Object computeNext() {
      while(this.iterator.hasNext()) {
         Object next = this.iterator.next();
         // equals is called on the excluded value, never on the element, so null elements in the
         // set are passed through.
         if (!this.excluded.value.equals(next)) {
            return next;
         }
      }

      this.state = 3;
      return null;
   }
}
