/*
 * Orders MediaItem objects newest first by dateModified.
 */
package unnamed;

import java.util.Comparator;

public final class TimestampDescComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        MediaItem first = (MediaItem) left;
        // Swapping the arguments gives descending order: for left 200 and right 100, compare(100,
        // 200) is negative, so left comes first.
        return Long.compare(((MediaItem) right).dateModified, first.dateModified);
    }
}
