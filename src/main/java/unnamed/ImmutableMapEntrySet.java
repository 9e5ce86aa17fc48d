/*
 * Read-only entry set view over a SimpleImmutableMap, with its size fixed by the caller. Iteration
 * and array copying both go through asList, which is built as an ImmutableEntryList over this set,
 * while membership checks look the key up in the map instead of scanning.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableList {
    public final transient SimpleImmutableMap map;
    public final transient Object[] entries;
    public final transient boolean isMapEntry;
    public final transient int length;

    public ImmutableMapEntrySet(SimpleImmutableMap map, Object[] entries, int keyOffset, int size) {
        this.map = map;
        this.entries = entries;
        // Any non-zero key offset sets this flag.
        this.isMapEntry = keyOffset != 0;
        this.length = size;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        return asList().copyIntoArray(offset, dst);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only when its value is non-null and equals the map's value for its
            // key, so entries with null values are never contained.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isHashCodeFast() {
        return true;
    }

    @Override
    public final BaseIterator entryIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return entryIterator();
    }

    @Override
    public final EmptyTracker createAsList() {
        return new ImmutableEntryList(this);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
