package unnamed;

import java.util.Comparator;

/**
 * Sort mode 0 of the audio gallery: the scan's order, newest first.
 */
public final class SortByDefaultComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return new AudioComparator().compare(first, second);
    }
}
