/*
 * Provider over a given list whose createSource wraps the inherited items in a ListItemSource.
 */
package unnamed;

import java.util.List;

public final class ListBackedProvider extends ListProviderBase {
   @Override // unnamed.ListProviderBase
   public final ItemSource createSource() {
      return new ListItemSource(this.items);
   }

   public ListBackedProvider(List list) {
      super(list);
   }
}
