package unnamed;

import java.util.Comparator;

/**
 * Orders media items: Longest first.
 */
public final class LongestFirstComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return Long.compare(second.durationMs, first.durationMs);
    }
}
