/*
 * Live key-set view of a CompactKeyMap in which every change writes through to the map. Iteration
 * and removal go to the backing map's key set when backingMap() returns one. Otherwise iteration
 * uses a CompactKeyIterator, and removal uses removeKey, where NOT_FOUND signals a missing key.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapKeySetView2 extends AbstractSet<Object> {

    public final CompactKeyMap map;

    public MapKeySetView2(CompactKeyMap map) {
        this.map = map;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public Iterator<Object> iterator() {
        CompactKeyMap compactMap = this.map;
        Map map = compactMap.backingMap();
        if (map != null) {
            return map.keySet().iterator();
        }
        return new CompactKeyIterator(compactMap);
    }

    @Override
    public boolean remove(Object key) {
        CompactKeyMap compactMap = this.map;
        Map map = compactMap.backingMap();
        if (map != null) {
            return map.keySet().remove(key);
        }
        // Returns true only if removeKey found the key, which AbstractSet's remove contract
        // requires.
        return compactMap.removeKey(key) != CompactKeyMap.NOT_FOUND;
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
