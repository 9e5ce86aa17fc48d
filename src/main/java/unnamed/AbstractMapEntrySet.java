/*
 * Presents a map's entries as a set view: every operation reads or changes the map from
 * getBackingMap, so the set's size, emptiness and contents follow that map. Membership is decided
 * by looking up the entry's key and comparing values. Removal goes through the map's key set, so
 * removing an entry removes its key's mapping. Bulk removal and retention fall back to per-entry
 * work when the inherited versions throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Skeletal entry set whose operations delegate to {@link #getBackingMap()}.
 */
public abstract class AbstractMapEntrySet extends AbstractSetBase {

    /**
     * Every method calls this anew instead of caching it, so the set reflects whichever map it
     * returns at call time.
     */
    public abstract Map getBackingMap();

    @Override
    public final void clear() {
        getBackingMap().clear();
    }

    @Override
    public boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            Map map = getBackingMap();
            Objects.requireNonNull(map);

            // A lookup that throws ClassCastException or NullPointerException, for a key type or a
            // null the map rejects, is treated as absent and leaves value null.
            Object value = null;
            try {
                value = map.get(key);
            } catch (ClassCastException ignored) {
            } catch (NullPointerException ignored) {
            }

            // A null value matches only if the key is really present, since get returns null in
            // both cases: entry (k, null) is contained when the map maps k to null, but not when k
            // is missing.
            if (Equality.equal(value, entry.getValue()) && (value != null || getBackingMap().containsKey(key))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean isEmpty() {
        return getBackingMap().isEmpty();
    }

    @Override
    public boolean remove(Object o) {
        // Removes only an entry whose key and value both match, so entry (k, 2) does not remove k
        // when the map holds (k, 1).
        if (contains(o) && o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            return getBackingMap().keySet().remove(entry.getKey());
        } else {
            return false;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            // getClass throws NullPointerException for a null collection before the inherited bulk
            // removal runs.
            collection.getClass();
            return super.removeAll(collection);
        } catch (UnsupportedOperationException e) {

            // Fallback removes the elements one by one; changed ends true if any single call
            // removed a mapping.
            Iterator iterator = collection.iterator();

            boolean changed;
            for (changed = false; iterator.hasNext(); changed |= this.remove(iterator.next())) ;

            return changed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            collection.getClass();
            return super.retainAll(collection);
        } catch (UnsupportedOperationException e) {
            // Fallback gathers the keys of the given entries that this set contains and keeps only
            // those keys in the map, so an entry whose value differs does not keep its key.
            int size = collection.size();
            HashSet keys = new HashSet(MapUtil.newHashCapacity(size));

            for (Object item : collection) {
                if (this.contains(item) && item instanceof Map.Entry) {
                    keys.add(((Map.Entry) item).getKey());
                }
            }

            return this.getBackingMap().keySet().retainAll(keys);
        }
    }

    @Override
    public final int size() {
        return getBackingMap().size();
    }
}
