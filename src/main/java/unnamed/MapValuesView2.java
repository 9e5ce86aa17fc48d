/*
 * Presents a BackingMap's values as a live collection: size, emptiness, containment and clear go
 * straight to the map, and iteration wraps the map's entry iterator in ValueIterator. Removal
 * first tries AbstractCollection's iterator-based version, and falls back to scanning entries and
 * removing by key if that throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapValuesView2 extends AbstractCollection {
    public final BackingMap map;

    public MapValuesView2(BackingMap map) {
        this.map = map;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        return map.containsValue(object);
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ValueIterator(map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object object) {
        try {
            // super.remove walks iterator() and uses Iterator.remove, so the fallback runs only
            // when ValueIterator refuses removal.
            return super.remove(object);
        } catch (UnsupportedOperationException e) {
            BackingMap map = this.map;
            // The fallback removes only the first entry whose value matches, using NullSafeEquals
            // so a null value can match, and returns true after that one removal.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (NullSafeEquals.equal(object, entry.getValue())) {
                    map.remove(entry.getKey());
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            // A null argument throws NullPointerException before any work is done.
            if (collection == null) {
                throw null;
            }
            return super.removeAll(collection);
        } catch (UnsupportedOperationException e) {
            HashSet set = new HashSet();
            BackingMap map = this.map;
            // Collects the keys whose values appear in the argument, then removes those keys; for
            // example {a=1, b=2, c=1} with [1] removes a and c.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (collection.contains(entry.getValue())) {
                    set.add(entry.getKey());
                }
            }
            return map.delegate.keys().removeAll(set);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            if (collection == null) {
                throw null;
            }
            return super.retainAll(collection);
        } catch (UnsupportedOperationException e) {
            HashSet set = new HashSet();
            BackingMap map = this.map;
            // Collects the keys to keep; with {a=1, b=2, c=1} and [1], keys a and c remain and b
            // is dropped.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (collection.contains(entry.getValue())) {
                    set.add(entry.getKey());
                }
            }
            return map.delegate.keys().retainAll(set);
        }
    }

    @Override
    public final int size() {
        return map.size();
    }
}
