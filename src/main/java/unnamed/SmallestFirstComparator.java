package unnamed;

import java.util.Comparator;

/**
 * Orders media items: Smallest first.
 */
public final class SmallestFirstComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return Long.compare(first.sizeBytes, second.sizeBytes);
    }
}
