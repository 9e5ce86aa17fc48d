/*
 * Entry set of a CompactMap that works on whichever storage the map is using. When the map has a
 * delegate Map, each operation forwards to that map's entry set; otherwise it reads the map's hash
 * table, entry, key and value arrays directly. Size and clear always go through the map itself,
 * and removal keeps the arrays dense and updates the map's counters.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Entry-set view of a {@link CompactMap}.
 */
public final class MapEntrySet extends AbstractSet {
    public final CompactMap map;

    public MapEntrySet(CompactMap map) {
        this.map = Objects.requireNonNull(map);
    }

    @Override
    public final Iterator iterator() {
        final Map m = this.map.delegateOrNull();
        if (m != null) {
            return m.entrySet().iterator();
        }
        return new EntryIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean remove(Object o) {
        final Map delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().remove(o);
        } else if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            // Arrays that are not yet allocated mean the map holds no entries, so there is nothing
            // to remove.
            if (this.map.needsAllocArrays()) return false;
            final int mask = this.map.hashTableMask();
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            final int index = HashTables.removeEntry(key, value, mask,
                    Objects.requireNonNull(
                            this.map.table),
                    Objects.requireNonNull(
                            this.map.entries),
                    Objects.requireNonNull(
                            this.map.keys),
                    Objects.requireNonNull(
                            this.map.values));
            if (index != -1) {
                final CompactMap target = this.map;
                // removeEntry returns the removed slot or -1; the last entry is moved into the
                // freed slot so entries stay contiguous, then the entry count drops and the
                // metadata is bumped.
                target.moveLastEntry(index, mask);
                --target.entryCount;
                target.metadata += 32;
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean contains(Object o) {
        final Map delegate = this.map.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().contains(o);
        } else if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            final int index = this.map.indexOf(
                    entry.getKey());
            if (index != -1) {
                final Object x =
                        Objects.requireNonNull(
                                this.map.values)[index];
                // A matching key is not enough: the stored value must also equal the entry's
                // value, with null matching null.
                return Objects.equals(x, entry.getValue());
            }
        }
        return false;
    }
}
