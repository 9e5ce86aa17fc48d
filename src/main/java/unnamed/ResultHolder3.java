/*
 * Holds one list of items, as passed to the constructor.
 */
package unnamed;

import java.util.List;

public final class ResultHolder3 {

   public final List items;

   public ResultHolder3(List items) {
      this.items = items;
   }

}
