package unnamed;

import java.util.Comparator;

/**
 * Orders media items: Oldest first.
 */
public final class OldestFirstComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return Long.compare(first.dateModified, second.dateModified);
    }
}
