/*
 * Entry-set view over an immutable map, with its size fixed at one by the constructor. Membership
 * looks up the entry's key in the map and compares values. Iteration and array copying go through
 * a list view that is created on first use and cached in asList.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class SingleEntrySet extends ImmutableEntrySetBase {
    public final transient Object[] entries;
    public final transient ImmutableMap2 map;
    public final transient boolean singleton;

    public SingleEntrySet(ImmutableMap2 map, Object[] entries) {
        this.map = map;
        this.entries = entries;
        this.singleton = true;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        ImmutableListBase2 listAsList = this.asList;
        // Built lazily; copyIntoArray and iterator share this cached view.
        if (listAsList == null) {
            listAsList = new ImmutableListView(this);
            this.asList = listAsList;
        }
        return listAsList.copyIntoArray(dst);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // A null value is rejected before any comparison, so an entry (k, null) always gives
        // false.
        if (value == null || !value.equals(this.map.get(key))) {
            return false;
        }
        return true;
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        ImmutableListBase2 listAsList = this.asList;
        if (listAsList == null) {
            listAsList = new ImmutableListView(this);
            this.asList = listAsList;
        }
        return listAsList.listIterator(0);
    }

    @Override // java.util.Collection
    public final int size() {
        // The constructor always sets singleton to true, so this returns 1 whatever the length of
        // entries.
        return this.singleton ? 1 : 0;
    }
}
