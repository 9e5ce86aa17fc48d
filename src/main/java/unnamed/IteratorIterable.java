/*
 * Adapts one existing Iterator to wfc by returning that same iterator on every call.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorIterable implements wfc {
    public final Iterator iterator;

    public IteratorIterable(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return this.iterator;
    }
}
