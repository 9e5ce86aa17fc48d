/*
 * Bidirectional read-only ListIterator over an ImmutableList4. Its cursor sits between elements,
 * from 0 up to the size captured at construction. next returns the element at the cursor and
 * advances it, previous steps back first and returns the element there, and both read through
 * getElement; add and set always throw.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableListIterator extends ReadOnlyIterator implements ListIterator {
    public final int size;
    public int index;
    public final ImmutableList4 list;

    /**
     * Accepts a start position from 0 to size inclusive; starting at size places the iterator
     * after the last element.
     */
    public ImmutableListIterator(ImmutableList4 immutableList, int i) {
        super();
        int size = immutableList.size();
        if (i < 0 || i > size) {
            IndexChecker2.throwIndexOutOfBounds(IndexMessageBuilder.positionIndexMessage(i, size, "index"));
            throw null;
        }
        this.size = size;
        this.index = i;
        this.list = immutableList;
    }

    /**
     * Does no bounds check of its own; next and previous call it only after hasNext or hasPrevious
     * has passed.
     */
    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            // For a list of 3 starting at 0, three next calls return indexes 0, 1 and 2 and leave
            // the cursor at 3.
            this.index = i + 1;
            return getElement(i);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return getElement(i);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // At the start of the list this is -1.
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
