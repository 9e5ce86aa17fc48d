/*
 * Walks an IndexedSource by position, from 0 up to the size read at construction. Later changes to
 * the source's size don't move that bound. remove is not supported.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator2 implements Iterator {
    public final IndexedSource source;
    public int index;
    public final int size;

    public IndexedIterator2(IndexedSource source) {
        this.source = source;
        index = 0;
        size = source.size();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        int i = index;
        if (i < size) {
            index = i + 1;
            return source.get(i);
        }
        // The return below is reached only if this helper returns without throwing.
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
