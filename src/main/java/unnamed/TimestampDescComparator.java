package unnamed;

import java.util.Comparator;

public final class TimestampDescComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        MediaItem first = (MediaItem) obj;
        // Arguments are swapped to sort newest first, and Long.compare avoids subtraction
        // overflow.
        return Long.compare(((MediaItem) obj2).dateModified, first.dateModified);
    }
}
