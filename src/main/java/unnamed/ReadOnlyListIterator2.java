/*
 * Two-way iterator over an ImmutableList with a cursor that stays between 0 and the size read at
 * construction. next returns the element at the cursor and then advances. previous steps back
 * first and returns that element. add, remove and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReadOnlyListIterator2 implements ListIterator, Iterator {
    /**
     * Size is read once; hasNext compares against this copy and does not call size again.
     */
    public final int count;
    public int position;
    public final ImmutableList list;

    public ReadOnlyListIterator2(ImmutableList immutableList, int i) {
        this.list = immutableList;
        int size = immutableList.size();
        // The start index may equal the size, which puts the cursor after the last element.
        // Anything outside 0..size is rejected with the "index" message.
        if (i < 0 || i > size) {
            IndexChecker2.throwIndexOutOfBounds(MessageFormatter.formatIndexMessage(i, size, "index"));
            throw null;
        }
        this.count = size;
        this.position = i;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.count;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            int i = this.position;
            this.position = i + 1;
            return getElement(i);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.position;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // With position 2, previous returns element 1 and leaves position at 1, so a following
            // next returns element 1 again.
            int i = this.position - 1;
            this.position = i;
            return getElement(i);
        }
        Exceptions.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.position - 1;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
