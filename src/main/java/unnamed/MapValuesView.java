/*
 * Collection view over the values of a MultimapData. size reads the map's size field, contains and
 * clear delegate to the map, and iteration uses a MapIterator over the same map, so clearing the
 * view clears the map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection {

    public final MultimapData map;

    public MapValuesView(MultimapData map) {
        this.map = map;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return map.containsValue(o);
    }

    @Override
    public final Iterator iterator() {
        return new MapIterator(this.map);
    }

    @Override
    public final int size() {
        return map.size;
    }
}
