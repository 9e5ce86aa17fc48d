/*
 * Orders media items by ascending durationMs, using Long.compare so large values cannot overflow
 * the way a subtraction could.
 */
package unnamed;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;

public final class TimestampComparator implements Comparator<MediaItem> {
    @Override
    public final int compare(final MediaItem mediaItem, final MediaItem mediaItem2) {
        final ExecutorService executor = BvrMediaBrowserFragment.sharedExecutor;
        return Long.compare(mediaItem.durationMs, mediaItem2.durationMs);
    }
}
