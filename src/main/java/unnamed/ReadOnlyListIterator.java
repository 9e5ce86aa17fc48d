/*
 * A bidirectional, read-only ListIterator over an ImmutableListBase2. A cursor moves between 0 and
 * the size taken at construction: next reads at the cursor and then advances, while previous steps
 * back and then reads. Every mutating method throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReadOnlyListIterator implements ListIterator, Iterator {
    public final int size;
    public int cursor;
    public final ImmutableListBase2 list;

    public ReadOnlyListIterator(ImmutableListBase2 list, int index) {
        int listSize = list.size();
        // The index may equal the size, which starts the iterator at the end; e.g. index 3 on a
        // 3-element list gives hasNext false, and previous returns element 2.
        if (index < 0 || index > listSize) {
            IndexChecker2.throwIndexOutOfBounds(IndexMessages.format(index, listSize, "index"));
            throw null;
        }
        // The size is captured once, so hasNext and hasPrevious never consult the list again.
        this.size = listSize;
        this.cursor = index;
        this.list = list;
    }

    public final Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return getItem(cursor++);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return getItem(--cursor);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list, as the ListIterator contract expects.
        return cursor - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
