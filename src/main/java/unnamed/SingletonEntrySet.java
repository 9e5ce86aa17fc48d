/*
 * Immutable set view that holds the entries of a backing map. size is fixed at 1, because the
 * constructor always sets the singleton flag. Iteration and array copying share a lazily created
 * EntryListView cached in cachedList.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class SingletonEntrySet extends BaseImmutableSet {
    public final transient BackingMap map;
    public final transient Object[] entries;
    public final transient boolean singleton;

    public SingletonEntrySet(BackingMap map, Object[] entries) {
        this.map = map;
        this.entries = entries;
        this.singleton = true;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        BaseImmutableList list = this.cachedList;
        if (list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.copyIntoArray(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry counts as present only when its value is non-null and equals the map's
            // value for its key, so entries with null values are never reported.
            if ((value != null) && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        // The list view is built on first use and then reused. copyIntoArray uses the same cached
        // view.
        BaseImmutableList list = this.cachedList;
        if (list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.singleton ? 1 : 0;
    }
}
