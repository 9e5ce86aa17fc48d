/*
 * Each comparison scans both groups' bindings with indexOf on the owner's field list and compares
 * the two minima as Integers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Orders field groups by the lowest position that any of their bindings has in the owner's field
 * list. A group without bindings is reported as an error.
 */
public final class IndexOrderComparator implements Comparator {
    public final QueryPlan owner;

    public IndexOrderComparator(QueryPlan owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        ArrayList fields = owner.fields;
        Iterator iterator = ((FieldGroup) first).bindings.iterator();
        if (iterator.hasNext()) {
            // indexOf returns -1 for a binding not in the list, so such a group sorts before any
            // group whose bindings are all present.
            Integer index1 = fields.indexOf(iterator.next());
            while (iterator.hasNext()) {
                Integer candidate = fields.indexOf(iterator.next());
                // Keeps the smaller index: for bindings at positions 4, 1 and 7, index1 ends as 1.
                if (index1.compareTo(candidate) > 0) {
                    index1 = candidate;
                }
            }
            Iterator otherIterator = ((FieldGroup) second).bindings.iterator();
            if (otherIterator.hasNext()) {
                Integer index2 = fields.indexOf(otherIterator.next());
                while (otherIterator.hasNext()) {
                    Integer candidate = fields.indexOf(otherIterator.next());
                    if (index2.compareTo(candidate) > 0) {
                        index2 = candidate;
                    }
                }
                // For example, minima 1 and 3 give a negative result, which orders the first group
                // earlier.
                return index1.compareTo(index2);
            }
        }
        // Reached when either group has no bindings. The first group is checked before the second
        // is looked at.
        CollectionErrors.throwEmpty();
        return 0;
    }
}
