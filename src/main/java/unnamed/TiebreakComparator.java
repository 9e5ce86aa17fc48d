/*
 * Comparator for MediaItem values that defers to a wrapped comparator and breaks its ties with
 * BvrMediaBrowserFragment.sortKeyOf. Items the wrapped order calls equal still get a fixed order.
 */
package unnamed;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;

public final class TiebreakComparator implements Comparator {
    public final Comparator other;

    public TiebreakComparator(BvrMediaBrowserFragment fragment, Comparator other) {
        this.other = other;
    }

    @Override
    public final int compare(Object first, Object second) {
        MediaItem item = (MediaItem) first;
        MediaItem otherItem = (MediaItem) second;
        ExecutorService executor = BvrMediaBrowserFragment.BACKGROUND_EXECUTOR;
        // Any nonzero result from the wrapped comparator is returned as it stands.
        int compare = other.compare(item, otherItem);
        if (compare != 0) {
            return compare;
        }
        // Equal under the given order: fall back to the items' sort keys.
        return BvrMediaBrowserFragment.sortKeyOf(item).compareTo(BvrMediaBrowserFragment.sortKeyOf(otherItem));
    }
}
