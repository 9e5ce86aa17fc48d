/*
 * Presents a BackingMap as a fixed-size list of read-only entries. Each entry pairs the key and
 * the value found at the same index of the map's parallel lists.
 */
package unnamed;

import java.util.AbstractMap;

public final class ImmutableEntrySet extends EmptyTracker {
   public final BackingMapView holder;

   public ImmutableEntrySet(BackingMapView holder) {
      this.holder = holder;
   }

   @Override
   public final boolean isFixedSize() {
      return true;
   }

   @Override
   public final Object get(int index) {
      BackingMap map = this.holder.backingMap;
      // A new entry is built on every call and holds the two objects, not a link back to the map.
      return new AbstractMap.SimpleImmutableEntry(map.keyView.items.get(index), map.values.get(index));
   }

   @Override
   public final int size() {
      // The size comes from the values list alone, so the key list must be at least as long.
      return this.holder.backingMap.values.size();
   }

   @Override
   public Object writeReplace() {
      return super.writeReplace();
   }
}
