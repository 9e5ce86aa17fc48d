/*
 * Walks an ElementList's backing array from the first slot up to `size`, holding its position in
 * `index`, which starts at -1 so the first `next` reads slot 0. Both methods call `checkState` on
 * the list first. `next` reuses `hasNext` to guard the read, and sends the exhausted case to
 * `Exceptions.throwNoSuchElement`.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator implements Iterator {
    public int index = -1;
    public final ElementList array;

    public ArrayIterator(ElementList list) {
        this.array = list;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int sentinel = ElementList.SENTINEL;
        ElementList list = this.array;
        list.checkState();
        return this.index + 1 < list.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int sentinel = ElementList.SENTINEL;
        ElementList list = this.array;
        list.checkState();
        if (hasNext()) {
            int nextIndex = this.index + 1;
            this.index = nextIndex;
            Casts.checkCast(list.elements[nextIndex]);
            return list.elements[nextIndex];
        }
        Exceptions.throwNoSuchElement();
        return null;
    }
}
