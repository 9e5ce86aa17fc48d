/*
 * Walks a ListIterator backward: hasNext and next map to hasPrevious and previous, reading toward
 * index 0 from the iterator's current position. Each element is cast to MapOverlay.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedListIterator implements Iterator {
    public final ListIterator listIterator;

    public ReversedListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.listIterator.hasPrevious();
    }

    @Override
    public final Object next() {
        return (MapOverlay) this.listIterator.previous();
    }

    @Override
    public final void remove() {
        this.listIterator.remove();
    }
}
