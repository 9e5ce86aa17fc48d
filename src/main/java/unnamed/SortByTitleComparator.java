package unnamed;

import java.util.Comparator;

/**
 * Sort mode 4 of the audio gallery: name Z to A, ignoring case.
 */
public final class SortByTitleComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return second.displayName.compareToIgnoreCase(first.displayName);
    }
}
