/*
 * Read-only list showing at most one entry from a SingletonEntrySet. Its size is 1 when the
 * source's singleton flag is set and 0 otherwise.
 */
package unnamed;

import java.util.AbstractMap;

public final class EntryListView extends ReadOnlyIndexedList {
    public final SingletonEntrySet source;

    public EntryListView(SingletonEntrySet singletonEntrySet) {
        this.source = singletonEntrySet;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, size());
        Object[] objArr = this.source.entries;
        // Keys and values alternate in one array, so entry i sits at 2i and 2i+1.
        int i2 = i << 1;
        Object obj = objArr[i2];
        // Calling getClass throws NullPointerException on a null slot before the entry is built.
        obj.getClass();
        Object obj2 = objArr[i2 + 1];
        obj2.getClass();
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.source.singleton ? 1 : 0;
    }
}
