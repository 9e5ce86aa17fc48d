package unnamed;

import java.util.Comparator;

/**
 * Sort mode 1 of the audio gallery: name A to Z, ignoring case.
 */
public final class SortByNameComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return first.displayName.compareToIgnoreCase(second.displayName);
    }
}
