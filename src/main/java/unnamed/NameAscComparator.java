package unnamed;

import java.util.Comparator;

/**
 * Orders media items: Name A to Z, ignoring case.
 */
public final class NameAscComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return BvrMediaBrowserFragment.sortKeyOf(first).compareTo(BvrMediaBrowserFragment.sortKeyOf(second));
    }
}
