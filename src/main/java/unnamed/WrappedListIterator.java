/*
 * List iterator over a BackedCollection's list that calls validateIterator before forwarding each
 * operation to the delegate ListIterator. add also raises the owner's totalSize and, when the
 * collection was empty beforehand, calls onBecameNonEmpty; set changes no counts.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends BackedIterator implements ListIterator {
    public final BackedCollection map;

    public WrappedListIterator(BackedCollection collection) {
        super(collection);
        this.map = collection;
    }

    @Override
    public final void add(Object obj) {
        // Emptiness is read before the add, since afterwards the collection is never empty.
        boolean isEmpty = this.map.isEmpty();
        validateIterator();
        ((ListIterator) this.delegate).add(obj);
        BackedCollection collection = this.map;
        collection.owner.totalSize++;
        if (isEmpty) {
            collection.onBecameNonEmpty();
        }
    }

    @Override
    public final boolean hasPrevious() {
        validateIterator();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        validateIterator();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        validateIterator();
        return ((ListIterator) this.delegate).previous();
    }

    @Override
    public final int previousIndex() {
        validateIterator();
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override
    public final void set(Object obj) {
        validateIterator();
        ((ListIterator) this.delegate).set(obj);
    }

    /**
     * Starts at index by asking the collection's list for a positioned list iterator.
     */
    public WrappedListIterator(BackedCollection collection, int index) {
        super(collection, ((List) collection.delegate).listIterator(index));
        this.map = collection;
    }
}
