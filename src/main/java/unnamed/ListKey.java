/*
 * Wraps a snapshot of a list as a hash key; equals and hashCode look only at the items, so two
 * keys with equal lists but different tags are equal.
 */
package unnamed;

import java.util.ArrayList;

public final class ListKey {

    public final ArrayList items;
    public final int tag;
    public ListKey(int tag, ArrayList list) {
         // The copy keeps later changes to the caller's list from altering this key's hash.
         items = new ArrayList<>(list);
         this.tag = tag;
      }

      @Override
      public boolean equals(Object other) {
         if(other instanceof ListKey) {
        	 ListKey otherKey = (ListKey) other;
            return items.equals(otherKey.items);
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         return items.hashCode() ^ 1237;
      }

      @Override
      public String toString() {
         return new StringBuilder().append("{ ")
            .append(items)
            .append(" }")
            .toString();
      }
   }
