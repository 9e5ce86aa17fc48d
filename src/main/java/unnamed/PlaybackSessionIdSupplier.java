/*
 * Returns a newly generated playback session id from Media3's DefaultPlaybackSessionManager on
 * each get call.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;

public final class PlaybackSessionIdSupplier implements ValueSupplier3 {
    @Override
    public final Object get() {
        return DefaultPlaybackSessionManager.generateSessionId();
    }
}
