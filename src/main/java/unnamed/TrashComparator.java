package unnamed;

import java.util.Comparator;

/**
 * Newest first, then by name.
 */
public final class TrashComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        int byDate = Long.compare(second.dateModified, first.dateModified);
        return byDate != 0 ? byDate : first.displayName.compareToIgnoreCase(second.displayName);
    }
}
