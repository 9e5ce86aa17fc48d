/*
 * Sorts a list in natural order, leaving lists of zero or one element untouched.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ListSortUtils extends ListBase {
   public static void sortList(List list) {
      if(list.size() > 1) {
         Collections.sort(list);
      }

   }
}
