package unnamed;

import java.util.Comparator;

/**
 * Orders media items: Largest first.
 */
public final class LargestFirstComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return Long.compare(second.sizeBytes, first.sizeBytes);
    }
}
