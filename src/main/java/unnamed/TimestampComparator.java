package unnamed;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;

public final class TimestampComparator implements Comparator<j81> {
    @Override
    public final int compare(final j81 mediaItem, final j81 mediaItem2) {
        final ExecutorService executor = BvrMediaBrowserFragment.sharedExecutor;
        // Sorts ascending by i. Long.compare cannot overflow the way subtraction can.
        return Long.compare(mediaItem.i, mediaItem2.i);
    }
}
