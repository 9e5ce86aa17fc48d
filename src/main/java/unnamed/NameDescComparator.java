package unnamed;

import java.util.Comparator;

/**
 * Orders media items: Name Z to A, ignoring case.
 */
public final class NameDescComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(MediaItem first, MediaItem second) {
        return BvrMediaBrowserFragment.sortKeyOf(second).compareTo(BvrMediaBrowserFragment.sortKeyOf(first));
    }
}
