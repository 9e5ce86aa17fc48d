/*
 * Set view of a map's keys: membership asks the map, while iteration, size and array copying all
 * come from the separate key list.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySet extends ImmutableSetBase {
    public final transient ImmutableMapBase map;
    public final transient ImmutableListBase keyList;

    public MapKeySet(ImmutableMapBase map, ImmutableListBase keyList) {
        this.map = map;
        this.keyList = keyList;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.keyList.copyIntoArray(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present exactly when the map lookup gives a non-null value, so no list
        // scan is done.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.keyList.listIterator(0);
    }

    @Override
    public final int size() {
        // Dereferences map so a null map fails here with NullPointerException.
        this.map.getClass();
        return this.keyList.size();
    }
}
