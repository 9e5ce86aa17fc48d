/*
 * Base for read-only sets: every mutator throws UnsupportedOperationException, and subclasses
 * supply an internal size and iterator. asImmutableList sizes a builder from the source set and
 * copies the elements through the iterator into an immutable list.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Set;

public abstract class ImmutableSetBase extends AbstractSet {

    /**
     * Sets of this family report internalSize, and any other set falls back to size.
     */
    public static int sizeOfSet(Set set) {
        if (set instanceof ImmutableSetBase) {
            return ((ImmutableSetBase) set).internalSize();
        }
        return set.size();
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final ImmutableList2 asImmutableList() {
        // The size comes from the source of this object, which must be an ImmutableSetSource or
        // the cast throws ClassCastException.
        int sizeOfSet = sizeOfSet(((ImmutableSetSource) this).source);
        if (sizeOfSet == 0) {
            // An empty source returns the shared empty instance without building anything.
            return EmptySetHolder.INSTANCE;
        }
        Preconditions4.checkSize(sizeOfSet, "expectedSize");
        ImmutableSetBuilder builder = new ImmutableSetBuilder(sizeOfSet);
        // The table length comes from ImmutableList2.tableSize for the expected element count.
        builder.table = new Object[ImmutableList2.tableSize(sizeOfSet)];
        ComputingIterator internalIterator = (ComputingIterator) internalIterator();
        while (internalIterator.hasNext()) {
            Object next = internalIterator.next();
            // getClass acts as a null check, so a null element throws NullPointerException before
            // it reaches the builder.
            next.getClass();
            builder.add(next);
        }
        return builder.build();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public abstract ReadOnlyIterator internalIterator();

    public abstract int internalSize();

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }
}
