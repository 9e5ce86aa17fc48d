/*
 * A live set view over a LinkedMap: iteration and size both read the map directly, and AbstractSet
 * supplies the other operations.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class LinkedEntrySet extends AbstractSet {
    public final LinkedMap map;

    public LinkedEntrySet(LinkedMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new LinkedMapIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
