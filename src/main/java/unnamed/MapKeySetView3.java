/*
 * Key-set view over a SafeHashMap. When getMap returns a map, iteration and removal go to that
 * map's key set; otherwise they use the SafeHashMap's own entries.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapKeySetView3 extends AbstractSet {
    public final SafeHashMap backingMap;

    public MapKeySetView3(SafeHashMap safeHashMap) {
        this.backingMap = safeHashMap;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        SafeHashMap safeHashMap = this.backingMap;
        Map map = safeHashMap.getMap();
        return map != null ? map.keySet().iterator() : new MapIterator(safeHashMap);
    }

    @Override
    public final boolean remove(Object obj) {
        SafeHashMap safeHashMap = this.backingMap;
        Map map = safeHashMap.getMap();
        if (map != null) {
            return map.keySet().remove(obj);
        }
        // removeEntry returns the NOT_FOUND sentinel when the key was absent, so any other result
        // means a key was removed.
        return safeHashMap.removeEntry(obj) != SafeHashMap.NOT_FOUND;
    }

    @Override
    public final int size() {
        // clear, contains and size always defer to the backing map, whichever storage it is using.
        return this.backingMap.size();
    }
}
