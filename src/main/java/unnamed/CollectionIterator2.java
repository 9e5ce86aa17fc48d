/*
 * Iterates an IndexedSource by index, from 0 to the size read at construction. It is read-only.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator2 implements Iterator {

    public final IndexedSource source;
    public int position;
    public final int count;

    public CollectionIterator2(IndexedSource source) {
        this.source = source;
        this.position = 0;
        // The size is captured once, so a source that later grows or shrinks is not seen; with
        // size 3, next returns get(0), get(1), get(2).
        this.count = source.size();
    }

    @Override
    public final boolean hasNext() {
        return position < count;
    }

    @Override
    public final Object next() {
        if (position < count) {
            int index = position++;
            return source.get(index);
        }
        // Past the end, throwNoSuchElement is called; null is returned only if that call returns.
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
