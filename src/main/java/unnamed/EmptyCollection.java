/*
 * Builds one shared ListHolder around an unmodifiable empty list at class initialization; the
 * constructor only null-checks its argument and keeps nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyCollection {
   public static final ListHolder EMPTY;

   public EmptyCollection(ListHolder consumer) {
      ParamChecks.checkNotNull(consumer, "parent");
   }

   static {
      List<Object> values = Collections.emptyList();
      // An empty list has size 0, so this limit of 32 always holds here.
      boolean isValid = values.size() <= 32;
      if (!isValid) {
         Logger6.log("Invalid size");
      }

      EMPTY = new ListHolder(Collections.unmodifiableList(values));
   }
}
