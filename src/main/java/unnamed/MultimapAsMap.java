/*
 * Presents a multimap's key-to-collection map as a plain Map whose values come back wrapped
 * together with the multimap and their key. Size, equality, hashing and printing delegate to the
 * wrapped map, keySet comes from the multimap, and remove and clear also update the multimap
 * itself. The entry-set and values views are built on first request and then reused.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class MultimapAsMap extends AbstractMap {
    /**
     * The key-to-collection map this view exposes; clear compares it with the multimap's backing
     * map to choose how to clear.
     */
    public final transient Map map;
    public final MultimapData multimap;

    public transient EntrySetView entrySetCache;

    public transient ValuesView valuesCache;

    public MultimapAsMap(
            final MultimapData multimapData,
            final Map map) {
        super();
        this.map = map;
        this.multimap = multimapData;
    }

    /**
     * Casts the multimap to ListMultimapData and the value to List, so non-list values throw
     * ClassCastException; RandomAccess lists get the RandomAccess wrapper so that marker is kept.
     */
    public final MapEntry wrapEntry(final Map.Entry mapEntry) {
        Object key = mapEntry.getKey();
        Collection collection = (Collection) mapEntry.getValue();
        ListMultimapData multimapData = (ListMultimapData) this.multimap;
        List wrapper = (List) collection;
        WrappedCollection wrapped = wrapper instanceof RandomAccess
                ? new WrappedRandomAccessList(multimapData, key, wrapper, null)
                : new WrappedCollection(multimapData, key, wrapper, null);

        return new MapEntry(key, wrapped);
    }

    @Override
    public final void clear() {
        MultimapData multimapData = this.multimap;
        Map map = multimapData.backingMap;

        // When this view covers the whole backing map, clearing the multimap does it in one step;
        // otherwise entries go one by one through the entry iterator, so only this view's keys are
        // removed.
        boolean sameMap = this.map == map;

        if (sameMap) {
            multimapData.clear();
            return;
        }

        EntryIterator entryIterator = new EntryIterator(this);
        while (entryIterator.hasNext()) {
            entryIterator.next();
            entryIterator.remove();
        }
    }

    @Override
    public final boolean containsKey(final Object obj) {
        Map map = this.map;
        Objects.requireNonNull(map);
        // Keys the map cannot handle by type or nullness report false instead of throwing.
        try {
            boolean containsKey = map.containsKey(obj);
            return containsKey;
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySetView = this.entrySetCache;
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this);
            this.entrySetCache = entrySetView;
        }
        return entrySetView;
    }

    @Override
    public final boolean equals(final Object obj) {
        Object thisAsMap = this;
        if (thisAsMap != obj) {
            Map map = this.map;
            return map.equals(obj);
        }
        return true;
    }

    @Override
    public final Object get(final Object key) {
        Map map = this.map;
        Objects.requireNonNull(map);
        WrappedCollection wrapper = null;
        Object value = null;
        try {
            value = map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            // keys the backing map cannot handle are treated as absent
        }
        Collection collection = (Collection) value;
        // An absent key returns null, not an empty wrapper.
        if (collection != null) {
            ListMultimapData multimapData = (ListMultimapData) this.multimap;
            List list = (List) collection;
            if (list instanceof RandomAccess) {
                wrapper = new WrappedRandomAccessList(multimapData, key, list, null);
            } else {
                wrapper = new WrappedCollection(multimapData, key, list, null);
            }
        }
        return wrapper;
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public Set keySet() {
        // Taken from the multimap rather than from map.
        final Set keySet = this.multimap.keySet();
        return keySet;
    }

    @Override
    public final Object remove(final Object key) {
        // Copies the removed values into a fresh collection, lowers totalSize by their count and
        // empties the original; removing a key that holds 3 values returns a 3-element copy and
        // lowers totalSize by 3.
        final Collection removed = (Collection) this.map.remove(key);
        if (removed == null) {
            return null;
        }
        final MultimapData multimapData = this.multimap;
        final Collection newColl = multimapData.createCollection();
        newColl.addAll(removed);
        final int size = removed.size();
        multimapData.totalSize -= size;
        removed.clear();
        return newColl;
    }

    @Override
    public final int size() {
        // Counts keys, not values.
        Map collection = this.map;
        return collection.size();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.valuesCache;
        if (valuesView == null) {
            valuesView = new ValuesView(this);
            this.valuesCache = valuesView;
        }
        return valuesView;
    }
}
