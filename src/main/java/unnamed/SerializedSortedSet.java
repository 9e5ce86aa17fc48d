/*
 * A serialization proxy holding a comparator and an element array. readResolve turns it back into
 * a sorted set: the elements go into a SortedSetBuilder, are sorted with the comparator, and lose
 * duplicates where compare returns 0. The backing array is trimmed when it is less than half used.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Serialized form of a sorted set; rebuilt into a sorted set on deserialization.
 */
public final class SerializedSortedSet implements Serializable {

    public final Comparator comparator;
    public final Object[] elements;

    public SerializedSortedSet(
            Comparator comparator,
            Object[] elements) {
        this.comparator = comparator;
        this.elements = elements;
    }

    public Object readResolve() {
        SortedSetBuilder elements = new SortedSetBuilder(comparator);
        // A builder with a hash table adds elements one at a time; otherwise the whole array is
        // added in one call.
        if (elements.hashTable != null) {
            for (Object element : this.elements) {
                elements.add(element);
            }
        } else {
            elements.addAll(this.elements);
        }
        Object[] contents = elements.contents;
        int size = elements.size;
        Comparator order = elements.comparator;
        RegularSortedSet result;
        if (size == 0) {
            // No elements gives the shared empty set for the same comparator.
            result = SortedArraySet.emptySet(order);
        } else {
            int flags = SortedArraySet.flags;
            ArrayChecks.checkNotNull(size, contents);
            Arrays.sort(contents, 0, size, order);
            // Compact the sorted contents, dropping elements equal to their predecessor.
            int unique = 1;
            for (int i = 1; i < size; i++) {
                Object element = contents[i];
                // Each element is compared with the last one kept, not its raw neighbour; for
                // example, sorted [1, 1, 2, 2, 3] leaves unique at 3 and the array as [1, 2, 3,
                // null, null].
                if (order.compare(element, contents[unique - 1]) != 0) {
                    contents[unique] = element;
                    unique++;
                }
            }
            // The tail past unique is nulled so dropped duplicates are not kept reachable.
            Arrays.fill(contents, unique, size, null);
            // The array is copied only when unique is below half its length; 3 unique in 8 slots
            // gives a 3-slot copy, while 5 of 8 keeps the array.
            Object[] trimmed = unique < contents.length / 2 ? Arrays.copyOf(contents, unique) : contents;
            result = new RegularSortedSet(FixedList.wrap(unique, trimmed), order);
        }
        // Once the result is built, the builder's size is set to the result's element count and
        // forceCopy is set.
        elements.size = result.elements.size();
        elements.forceCopy = true;
        return result;
    }

    /**
     * The fixed serialVersionUID of 0 must stay unchanged for serialized forms to keep matching.
     */
    private static final long serialVersionUID = 0;
}
