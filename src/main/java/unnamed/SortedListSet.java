/*
 * Immutable sorted set backed by a FixedList held in comparator order. contains, ceiling, floor,
 * higher and lower binary-search that list, and lowerBound and upperBound turn a search result
 * into an index. containsAll and equals use a linear merge walk when the other collection shares
 * the comparator, and fall back to per-element checks otherwise. subSet takes index ranges, not
 * values.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public final class SortedListSet extends ImmutableSortedSetBase {
    /**
     * The shared empty instance uses the natural-order comparator.
     */
    public static final SortedListSet EMPTY =
            new SortedListSet(ArrayFixedList.EMPTY, NaturalComparator.INSTANCE);
    /**
     * Must be sorted by the comparator with no two elements comparing equal; the binary searches
     * and merge walks rely on it.
     */
    public final transient FixedList elements;

    public SortedListSet(FixedList elements, Comparator comparator) {
        super(comparator);
        this.elements = elements;
    }

    @Override
    public final FixedList asList() {
        return this.elements;
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        return this.elements.copyIntoArray(objArr, i);
    }

    /**
     * Returns the first element that is equal or greater: for [10, 20, 30], ceiling(25) gets index
     * 2 and returns 30, while ceiling(35) gets 3, which equals size, so it returns null.
     */
    @Override
    public final Object ceiling(Object obj) {
        int lowerBound = lowerBound(obj, true);
        if (lowerBound == this.elements.size()) {
            return null;
        }
        return this.elements.get(lowerBound);
    }

    /**
     * Null gives false without searching, and so does a ClassCastException from comparing an
     * element of another type.
     */
    @Override
    public final boolean contains(Object obj) {
        if (obj != null) {
            try {
                if (Collections.binarySearch(this.elements, obj, this.comparator) >= 0) {
                    return true;
                }
            } catch (ClassCastException unused) {
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Object next;
        // A SortedCollection is reduced to its element set before the check.
        if (collection instanceof SortedCollection) {
            collection = ((SortedCollectionImpl) collection).elementSet();
        }
        Collection collection2 = collection;
        Comparator comparator = this.comparator;
        // The merge walk needs both sides in one order; with another comparator, or 0 or 1
        // elements, the base class checks element by element.
        if (!ComparatorUtil.hasSameComparator(comparator, collection2) || collection2.size() <= 1) {
            return super.containsAll(collection2);
        }
        ListIteratorImpl listIteratorImpl = (ListIteratorImpl) sortedIterator();
        Iterator it2 = collection2.iterator();
        // An empty set cannot hold the two or more elements left to check.
        if (!listIteratorImpl.hasNext()) {
            return false;
        }
        next = it2.next();
        Object obj = listIteratorImpl.next();
        try {
            // Advances this set while its element is smaller, and advances the other on a match; a
            // larger element here means the other's element is absent. For [1, 3, 5] against [3,
            // 5]: 1<3 advance, 3=3, 3<5 advance, 5=5, other exhausted, so true.
            while (true) {
                int compare = comparator.compare(obj, next);
                if (compare < 0) {
                    if (!listIteratorImpl.hasNext()) {
                        return false;
                    }
                    obj = listIteratorImpl.next();
                } else if (compare == 0) {
                    if (!it2.hasNext()) {
                        return true;
                    }
                    next = it2.next();
                } else if (compare > 0) {
                    return false;
                }
            }
        } catch (NullPointerException | ClassCastException unused) {
            // A null or incomparable element in the other collection cannot be contained.
            return false;
        }
    }

    @Override
    public final Object[] internalArray() {
        return this.elements.internalArray();
    }

    @Override
    public final Iterator descendingIterator() {
        return this.elements.reverse().listIterator(0);
    }

    @Override
    public final int internalArrayStart() {
        return this.elements.internalArrayStart();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            if (this.elements.size() == set.size()) {
                if (isEmpty()) {
                    return true;
                }
                Collection collection = set;
                Comparator comparator = this.comparator;
                if (!ComparatorUtil.hasSameComparator(comparator, collection)) {
                    return containsAll(set);
                }
                // With the same size and comparator, both iterate in the same order, so pairwise
                // comparison decides: [1, 2] against [1, 3] fails at the second pair. A shorter
                // iterator from the other set ends in the NoSuchElementException catch and gives
                // false.
                Iterator it = set.iterator();
                try {
                    ListIteratorImpl listIteratorImpl = (ListIteratorImpl) sortedIterator();
                    while (listIteratorImpl.hasNext()) {
                        Object next = listIteratorImpl.next();
                        Object next2 = it.next();
                        if (next2 == null || comparator.compare(next, next2) != 0) {
                            return false;
                        }
                    }
                    return true;
                } catch (ClassCastException | NoSuchElementException unused) {
                }
            }
        }
        return false;
    }

    @Override
    public final int internalArrayEnd() {
        return this.elements.internalArrayEnd();
    }

    @Override
    public final Object first() {
        if (!isEmpty()) {
            return this.elements.get(0);
        }
        EmptyCheck.noSuchElement();
        return null;
    }

    @Override
    public final Object floor(Object obj) {
        // Returns the last element that is equal or smaller: for [10, 20, 30], floor(25) gives
        // 2-1=1, so 20; floor(5) gives 0-1=-1, so null.
        int upperBound = upperBound(obj, true) - 1;
        if (upperBound == -1) {
            return null;
        }
        return this.elements.get(upperBound);
    }

    @Override
    public final boolean isPartialView() {
        return this.elements.isPartialView();
    }

    @Override
    public final Object higher(Object obj) {
        // Excludes an exact match: higher(20) on [10, 20, 30] gets index 2 and returns 30.
        int lowerBound = lowerBound(obj, false);
        if (lowerBound == this.elements.size()) {
            return null;
        }
        return this.elements.get(lowerBound);
    }

    @Override
    public final SortedIterator sortedIterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return sortedIterator();
    }

    @Override
    public final Object last() {
        if (!isEmpty()) {
            return this.elements.get(this.elements.size() - 1);
        }
        EmptyCheck.noSuchElement();
        return null;
    }

    @Override
    public final Object lower(Object obj) {
        // Excludes an exact match: lower(20) on [10, 20, 30] gets 1-1=0 and returns 10.
        int upperBound = upperBound(obj, false) - 1;
        if (upperBound == -1) {
            return null;
        }
        return this.elements.get(upperBound);
    }

    @Override
    public final int size() {
        return this.elements.size();
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Uses the half-open index range from i to i2: on [10, 20, 30, 40], subSet(1, 3) holds 20 and
     * 30. The full range returns this set, and i >= i2 gives the empty set for this comparator.
     */
    public final SortedListSet subSet(int i, int i2) {
        FixedList fixedList = this.elements;
        if (i == 0 && i2 == fixedList.size()) {
            return this;
        }
        Comparator comparator = this.comparator;
        if (i >= i2) {
            return ImmutableSortedSetBase.emptySet(comparator);
        }
        return new SortedListSet(fixedList.subList(i, i2), comparator);
    }

    public final int upperBound(Object obj, boolean z) {
        // getClass() throws NullPointerException for a null argument before any search.
        obj.getClass();
        int binarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        // On a miss binarySearch returns -(insertion point)-1, and ~ of that is the insertion
        // point; on a hit, z moves past the match. For [10, 20, 30]: (20, true) gives 2, (20,
        // false) gives 1, and 25 gives 2.
        return binarySearch >= 0 ? z ? binarySearch + 1 : binarySearch : ~binarySearch;
    }

    public final int lowerBound(Object obj, boolean z) {
        obj.getClass();
        int binarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        // Mirrors upperBound with z reversed: for [10, 20, 30], (20, true) gives 1, (20, false)
        // gives 2, and 25 gives 2.
        if (binarySearch >= 0) {
            return z ? binarySearch : binarySearch + 1;
        }
        return ~binarySearch;
    }
}
