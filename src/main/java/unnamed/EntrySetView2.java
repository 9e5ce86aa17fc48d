/*
 * Read-only entry-set view over a FrozenMap that holds no entries of its own. Membership, size and
 * hashing are all answered from the backing map, and iteration goes through a list view created by
 * createAsList.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView2 extends FrozenSet {
    public final FrozenMap backingMap;

    public EntrySetView2(FrozenMap map) {
        super();
        this.backingMap = map;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object obj2 = this.backingMap.get(entry.getKey());
            // An entry matches only if its key maps to a non-null value equal to the entry's
            // value, so an entry whose value is null is never reported as contained.
            return obj2 != null && obj2.equals(entry.getValue());
        }
        return false;
    }

    @Override
    public final int size() {
        // Size comes straight from the map's delegate, so the view always has as many elements as
        // the map has keys.
        return this.backingMap.delegate.size();
    }

    @Override
    public final FrozenIterator frozenIterator() {
        // Both iterators start at index 0 of the cached list view that asList returns.
        return asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return SetHashing.hashCodeOf(this.backingMap.entrySet());
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableList4 createAsList() {
        return new EntrySetAsList(this);
    }
}
