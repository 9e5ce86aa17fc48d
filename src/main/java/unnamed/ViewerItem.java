package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The pins of one render and the counts the status line shows for them.
 */
public final class ViewerItem {
    public final List entries;
    public final Set cameraKeys;
    /** The camera to preview when none is selected, or null. */
    public final WebcamEntry retryTarget;
    public final int savedCount;
    public final int directCount;
    public final int imageCount;
    public final int failedCount;
    /** Set for the final result of a search, when an empty area gets its message. */
    public final boolean noResults;
    public final boolean directOnly;
    public final String countLabel;
    public final int radiusKm;

    public ViewerItem(List entries, Set cameraKeys, WebcamEntry retryTarget, int savedCount, int directCount, int imageCount,
            int failedCount, boolean noResults, boolean directOnly, String countLabel, int radiusKm) {
        this.entries = entries;
        this.cameraKeys = cameraKeys;
        this.retryTarget = retryTarget;
        this.savedCount = savedCount;
        this.directCount = directCount;
        this.imageCount = imageCount;
        this.failedCount = failedCount;
        this.noResults = noResults;
        this.directOnly = directOnly;
        this.countLabel = countLabel;
        this.radiusKm = radiusKm;
    }
}
