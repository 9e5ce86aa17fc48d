/*
 * Read-only ListIterator over a ReadOnlyList that starts at a given position and moves one cursor
 * forward or backward. The list size is captured once at construction, so hasNext compares against
 * that snapshot rather than the list's live size. add, remove and set all throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableListIterator2 implements ListIterator, Iterator {
    public final int size;
    public int cursor;
    public final ReadOnlyList list;

    public ImmutableListIterator2(final ReadOnlyList list, final int index) {
        final int size = list.size();
        // The index may equal size, which places the cursor after the last element; a 3-element
        // list accepts positions 0 through 3.
        if (index < 0 || index > size) {
            IndexChecker2.throwIndexOutOfBounds(IndexMessages.positionIndexMessage(index, size, "index"));
            throw null;
        }
        this.size = size;
        this.cursor = index;
        this.list = list;
    }

    public final Object elementAt(final int cursor) {
        return this.list.get(cursor);
    }

    @Override // java.util.ListIterator
    public final void add(final Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final Object next() {
        if (hasNext()) {
            // Post-increment returns the element at the old cursor, so from cursor 0 this yields
            // element 0 and leaves the cursor at 1.
            return elementAt(this.cursor++);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // Pre-decrement moves the cursor first, so calling previous right after next returns
            // that same element again.
            return elementAt(--this.cursor);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // At the start of the list this returns -1.
        return this.cursor - 1;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(final Object obj) {
        throw new UnsupportedOperationException();
    }
}
