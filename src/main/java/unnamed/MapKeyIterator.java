/*
 * Iterates the keys of a map whose values are collections, and remembers the entry most recently
 * returned so remove can act on it. remove deletes that entry through the underlying iterator and
 * then empties its value collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapKeyIterator<V> implements Iterator<V> {
    public final Iterator<Map.Entry<V, Collection<V>>> delegate;
    public Map.Entry<V, Collection<V>> lastEntry;

    public MapKeyIterator(final MapKeySetView keysView, final Iterator<Map.Entry<V, Collection<V>>> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public V next() {
        return (this.lastEntry = this.delegate.next()).getKey();
    }

    @Override
    public void remove() {
        final Map.Entry<V, Collection<V>> entry = this.lastEntry;
        if (entry != null) {
            // The value collection is read before the entry is removed, so it can still be cleared
            // after the entry leaves the map.
            final Collection<V> collection = entry.getValue();
            this.delegate.remove();
            collection.size();
            collection.clear();
            // Clearing lastEntry means a second remove without a call to next in between reaches
            // the error below, as the Iterator contract requires.
            this.lastEntry = null;
            return;
        }
        StateErrors.raise("no calls to next() since the last call to remove()");
    }
}
