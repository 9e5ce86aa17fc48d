package unnamed;

import java.util.Comparator;

/**
 * Sort mode 2 of the audio gallery: oldest first.
 */
public final class SortByDateComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return Long.compare(first.dateModified, second.dateModified);
    }
}
