/*
 * Entry-set view pairing an ImmutableMap2 with an alo list. Iteration and array copying go to the
 * list, while membership is checked against the map.
 */
package unnamed;

import java.util.Iterator;

public final class jho extends ImmutableEntrySetBase {

    public final transient ImmutableMap2 map;
    public final transient alo keyList;

    public jho(ImmutableMap2 map, alo keyList) {
        this.map = map;
        this.keyList = keyList;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return this.keyList.copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership holds only when the map returns a non-null value for obj.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        // Iteration starts at position 0 of the list.
        return this.keyList.listIterator(0);
    }

    // Backed by a single-entry map.
    @Override
    public final int size() {
        return 1;
    }
}
