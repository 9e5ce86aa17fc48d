/*
 * ListIterator over an OwnedCollection's backing list that runs refreshIfEmpty before every
 * operation and then forwards to the wrapped iterator. Adding through it tells the owner when the
 * collection goes from empty to non-empty.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class OwnedListIterator extends BaseOwnedIterator implements ListIterator {
    public final OwnedCollection owner;

    public OwnedListIterator(OwnedCollection ownedCollection) {
        super(ownedCollection);
        this.owner = ownedCollection;
    }

    /**
     * Starts at index i of the owner's list, so the first next returns element i, and as with
     * List.listIterator, i must lie between 0 and the list size.
     */
    public OwnedListIterator(OwnedCollection ownedCollection, int i) {
        super(ownedCollection, ((List) ownedCollection.list).listIterator(i));
        this.owner = ownedCollection;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void add(Object obj) {
        OwnedCollection ownedCollection = this.owner;
        // Emptiness is read before the add, because afterwards it would already be false. As a
        // result, adding to an empty owner calls notifyAdded once, and adding to a one-element
        // owner does not.
        boolean isEmpty = ownedCollection.isEmpty();
        refreshIfEmpty();
        ((ListIterator) this.delegate).add(obj);
        if (isEmpty) {
            ownedCollection.notifyAdded();
        }
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        refreshIfEmpty();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        refreshIfEmpty();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        refreshIfEmpty();
        return ((ListIterator) this.delegate).previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        refreshIfEmpty();
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        refreshIfEmpty();
        ((ListIterator) this.delegate).set(obj);
    }
}
