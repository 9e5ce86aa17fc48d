/*
 * Read-only list iterator over an ImmutableList3 with a cursor in the range 0 to size; next reads
 * at the cursor and then advances it, and previous steps back and then reads.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItr extends BaseIterator2 implements ListIterator {
    /**
     * Taken once at construction, so later calls compare against this value rather than the list's
     * current size.
     */
    public final int size;
    public int position;
    public final ImmutableList3 list;

    public ListItr(ImmutableList3 immutableList3, int i) {
        int size = immutableList3.size();
        // The start index may equal size, which places the cursor after the last element.
        IndexChecks.checkPositionIndex(i, size);
        this.size = size;
        this.position = i;
        this.list = immutableList3;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    /**
     * Example: with size 3 and position 2, next returns element 2 and leaves position at 3, where
     * hasNext is false.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.position;
            this.position = i + 1;
            return elementAt(i);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    /**
     * Example: from position 3, previous moves to 2 and returns element 2, so alternating next and
     * previous returns the same element.
     */
    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.position - 1;
            this.position = i;
            return elementAt(i);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
