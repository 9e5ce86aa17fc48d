/*
 * Entry-set view over a MultimapAsMap. Lookups go to the backing map's entry set. Iteration is
 * delegated to EntryIterator. Removal drops a key's whole value collection from the underlying
 * multimap data and lowers its running total size.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EntrySetView extends AbstractMapEntrySet {
    public final MultimapAsMap backing;

    public EntrySetView(MultimapAsMap multimapAsMap) {
        this.backing = multimapAsMap;
    }

    @Override
    public final Map getBackingMap() {
        return this.backing;
    }

    @Override
    public final boolean contains(Object obj) {
        Collection set = (Set) this.backing.map.entrySet();
        Objects.requireNonNull(set);
        // Lookups that the underlying set rejects with ClassCastException or NullPointerException
        // are reported as "not present" instead of thrown.
        try {
            return set.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.backing);
    }

    @Override
    public final boolean remove(Object obj) {
        // Only entries that contain reports as present are removed, so the cast to Map.Entry below
        // holds for anything that gets past this check.
        if (!(contains(obj))) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        MultimapData multimap = this.backing.multimap;
        Object key = entry.getKey();
        Map map = multimap.map;
        map.getClass();
        Object obj2 = null;
        try {
            obj2 = map.remove(key);
        } catch (ClassCastException | NullPointerException unused) {
        }
        // The removed collection is emptied and its size subtracted so totalSize stays in step. A
        // key with 3 values and a totalSize of 10 leaves 7. If remove failed or returned null,
        // nothing is subtracted and true is still returned.
        Collection collection = (Collection) obj2;
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            multimap.totalSize -= size;
        }
        return true;
    }
}
