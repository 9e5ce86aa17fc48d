/*
 * Orders indexed items by ascending index, and Integer.compare avoids the overflow that
 * subtracting extreme indexes could cause.
 */
package unnamed;

import java.util.Comparator;

public final class SequenceIndexComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Any argument that is not an IndexedItem throws ClassCastException.
        IndexedItem first = (IndexedItem) obj;
        IndexedItem second = (IndexedItem) obj2;
        return Integer.compare(first.index, second.index);
    }
}
