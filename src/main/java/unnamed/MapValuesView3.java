/*
 * A collection view over a SafeHashMap's values. size and clear go straight to the map. Iteration
 * uses the values of the map's backing Map when one exists, and otherwise a WrappedItemList built
 * over the map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesView3 extends AbstractCollection {

    public final SafeHashMap map;

    public MapValuesView3(SafeHashMap safeHashMap) {
        super();
        this.map = safeHashMap;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Iterator iterator() {
        SafeHashMap owner = this.map;
        // backingMapOrNull decides which of the two iterators is returned.
        Map backing = owner.backingMapOrNull();
        if (backing != null) {
            return backing.values().iterator();
        }
        return new WrappedItemList(owner);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
