/*
 * Sorts SortableEntry items by ascending order.
 */
package unnamed;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        SortableEntry sortableEntry = (SortableEntry) obj;
        SortableEntry sortableEntry2 = (SortableEntry) obj2;
        // Comparing order 3 with order 7 gives -4, so the lower order sorts first.
        return sortableEntry.order - sortableEntry2.order;
    }
}
