/*
 * Orders MediaEntry items newest first by comparing the second argument's timestamp against the
 * first's.
 */
package unnamed;

import java.util.Comparator;

public final class DescendingLongComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        MediaEntry first = (MediaEntry) o;
        return Long.compare(((MediaEntry) o2).timestamp, first.timestamp);
    }
}
