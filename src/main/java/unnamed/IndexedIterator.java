/*
 * Forward-only iterator over an ElementSource by position, with no removal.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator {
    public final ElementSource source;
    public int index;
    public final int size;

    public IndexedIterator(ElementSource list) {
        this.source = list;
        this.index = 0;
        // The count is taken once here, so elements added to the source later are not visited.
        this.size = this.source.count();
    }

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final Object next() {
        int i = this.index;
        if (i < this.size) {
            this.index = i + 1;
            return this.source.elementAt(i);
        }
        // Past the end, this delegates to the helper, and the null return is reached only if that
        // helper returns normally.
        Exceptions.throwNoSuchElement();
        return null;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
