/*
 * Predicate whose argument must be a DefaultPreloadManager.PreloadStatus; a non-null argument of
 * another type fails the cast.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

// Delegates the status check to DefaultPreloadManager.
public final class PreloadReadyPredicate implements StatusPredicate {
    @Override
    public boolean apply(Object obj) {
        return DefaultPreloadManager.l((DefaultPreloadManager.PreloadStatus) obj);
    }
}
