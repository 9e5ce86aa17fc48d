/*
 * Key-set view over a BackingMap whose values are collections. Size, membership, hashing and
 * equality are delegated to the map's own key set, and removing a key also empties the collection
 * that was stored under it.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapKeySetView extends SetBase {

    public MapKeySetView(MapOwner9 manager, BackingMap map) {
        super();
        // A null map is rejected at construction.
        if (map == null) throw new NullPointerException();
        this.backingMap = map;
    }

    // Object methods

    public final boolean equals(Object obj) {
        return this == obj || backingMap.keySet().equals(obj);
    }

    public final int hashCode() {
        return backingMap.keySet().hashCode();
    }

    public final int size() {
        return backingMap.size();
    }

    public final boolean isEmpty() {
        return backingMap.isEmpty();
    }

    /**
     * Returns true only if the key was present and its collection held at least one element. For
     * example, a key mapped to [a,b] gives true after clearing 2 items, while a key mapped to an
     * empty collection is removed but gives false.
     */
    public final boolean remove(Object obj) {
        Collection<?> back = (Collection<?>) backingMap.remove(obj);
        if (back != null) {
            final int currentCount = back.size();
            back.clear();
            return currentCount > 0;
        }
        return false;
    }

    public final boolean contains(Object key) {
        return backingMap.containsKey(key);
    }

    /**
     * Clearing goes through the iterator, so each key is removed by MapKeyIterator's remove rather
     * than by clearing the map in one call.
     */
    public final void clear() {
        final Iterator it = iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    public final Iterator iterator() {
        final MapKeyIterator mapKeyItr = new MapKeyIterator(
                MapKeySetView.this,
                backingMap.entrySet().iterator()
        );
        return mapKeyItr;
    }

    public final boolean containsAll(Collection<?> collection) {
        return (backingMap.keySet().containsAll(collection));
    }

    public final BackingMap backingMap;
}
