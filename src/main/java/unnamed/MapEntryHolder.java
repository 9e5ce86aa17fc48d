/*
 * Hands a LinkedHashMap to its superclass and implements ValueProvider.get by returning the
 * inherited field a.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapEntryHolder extends ads_mobile_sdk.e implements ValueProvider {
   @Override
   public final Object get() {
      return super.a;
   }

   public MapEntryHolder(LinkedHashMap map) {
      super(map);
   }
}
