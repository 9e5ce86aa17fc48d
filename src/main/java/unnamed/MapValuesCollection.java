/*
 * A live view of a CompactHashMap's values. size and clear go to the map. Iteration uses the
 * delegate map's values when delegateOrNull returns one, and otherwise an EntryIterator2 over the
 * map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesCollection extends AbstractCollection {
    public final CompactHashMap map;

    public MapValuesCollection(CompactHashMap compactHashMap) {
        this.map = compactHashMap;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap compactHashMap = this.map;
        Map delegate = compactHashMap.delegateOrNull();
        return delegate != null ? delegate.values().iterator() : new EntryIterator2(compactHashMap);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
