/*
 * Builds a read-only map from each Task2 value to a CircuitBreaker made from the index of the
 * TrackGroup registered for its TrackKey. Entries whose key has no registered group are skipped,
 * and the LinkedHashMap keeps the provider's iteration order.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedMapSupplier implements Supplier {
    public final SupplierHolder holder;

    public LinkedMapSupplier(SupplierHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Map entrySet = new LinkedHashMap();
        SupplierHolder supplierHolder = this.holder;
        Iterator iterator = ((Map) supplierHolder.entriesProvider.get()).entrySet().iterator();
        Map map = entrySet;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            TrackKey key = (TrackKey) entry.getKey();
            Task2 value = (Task2) entry.getValue();
            TrackGroup group = (TrackGroup) supplierHolder.current().registry.groupsByKey.get(key);
            if (group != null) {
                int index = group.index;
                CircuitBreaker pair = new CircuitBreaker(index);
                // If two keys carry the same value, the later entry overwrites the earlier one.
                map.put(value, pair);
            }
        }
        return MapCollections.toReadOnly(map);
    }
}
