/*
 * Orders track groups by the highest position any of their tracks' formats holds in
 * TrackOrderTable.order. For each group it looks up every track's formatId with indexOf, keeps the
 * maximum, and then compares the two maxima. A format missing from the table counts as -1, and a
 * group with no tracks throws through Exceptions.throwNoSuchElement.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class TrackOrderComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Iterator it1 = ((TrackGroup2) o1).tracks.iterator();
        if (!it1.hasNext()) {
            Exceptions.throwNoSuchElement();
            return 0;
        }

        TrackFormat first1 = (TrackFormat) it1.next();
        List list1 = TrackOrderTable.order;
        int idx1 = first1.formatId;
        // Example: formats at indices 2 and 5 give 5, while a group whose only format is missing
        // gives -1 and sorts before any group with a listed format.
        Integer maxA = list1.indexOf(new StreamFormat(idx1));
        while (it1.hasNext()) {
            TrackFormat next1 = (TrackFormat) it1.next();
            List list1b = TrackOrderTable.order;
            int idx1b = next1.formatId;
            Integer temp = list1b.indexOf(new StreamFormat(idx1b));
            // Only a strictly larger index replaces the running maximum.
            if (((Comparable) maxA).compareTo((Object) temp) < 0) {
                maxA = temp;
            }
        }

        Iterator it2 = ((TrackGroup2) o2).tracks.iterator();
        if (!it2.hasNext()) {
            Exceptions.throwNoSuchElement();
            return 0;
        }

        TrackFormat first2 = (TrackFormat) it2.next();
        List list2 = TrackOrderTable.order;
        int idx2 = first2.formatId;
        Integer maxB = list2.indexOf(new StreamFormat(idx2));
        while (it2.hasNext()) {
            TrackFormat next2 = (TrackFormat) it2.next();
            List list2b = TrackOrderTable.order;
            int idx2b = next2.formatId;
            Integer temp2 = list2b.indexOf(new StreamFormat(idx2b));
            if (((Comparable) maxB).compareTo((Object) temp2) < 0) {
                maxB = temp2;
            }
        }

        // Groups with equal maxima compare as 0, so a stable sort keeps their input order. Each
        // call repeats every indexOf lookup.
        return ((Comparable) maxA).compareTo((Object) maxB);
    }
}
