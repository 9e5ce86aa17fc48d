/*
 * A read-only bidirectional ListIterator over a ReadOnlyList. It moves a cursor from a validated
 * start position. add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ListWrapperIterator extends ReadOnlyIterator implements ListIterator {
    /**
     * The size is captured once at construction, so hasNext does not see later changes to the
     * list's size.
     */
    public final int size;
    public int position;
    public final ReadOnlyList list;

    public ListWrapperIterator(ReadOnlyList list, int position) {
        super();
        int size = list.size();
        // Validates the start position against the size before any field is set.
        IndexChecks.checkPositionIndex(position, size);
        this.size = size;
        this.position = position;
        this.list = list;
    }

    public final Object elementAt(int i) {
        return list.get(i);
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Returns the element at the cursor and then advances. From position 0, next returns
            // element 0 and leaves position at 1.
            return elementAt(position++);
        }
        // When no element is left, IteratorErrors.noSuchElement is called; the null return is
        // reached only if that call returns.
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Moves the cursor back first, so calling previous right after next returns the same
            // element.
            return elementAt(--position);
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Is -1 when the cursor is at the start.
        return position - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
