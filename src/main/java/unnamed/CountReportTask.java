/*
 * Task that, on execute, sends every name-to-count entry of the given map to the owner's h0c store
 * through g, tagging each entry with fy7.INVALID_PAYLOD, and then returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CountReportTask implements jkd {
   public final gge owner;
   public final HashMap<String, Integer> counts;

   public CountReportTask(gge owner, HashMap<String, Integer> counts) {
      this.owner = owner;
      this.counts = counts;
   }

   @Override
   public Object execute() {
      for(Map.Entry<String, Integer> entry : this.counts.entrySet()) {
         h0c store = this.owner.i;
         // Unboxing throws NullPointerException for a null map value; otherwise the int is widened
         // to long.
         long count = (long)(Integer)entry.getValue();
         String name = (String)entry.getKey();
         store.g(count, fy7.INVALID_PAYLOD, name);
      }

      return null;
   }
}
