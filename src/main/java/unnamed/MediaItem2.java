/*
 * Immutable record of a media entry's timestamp, name and URI; the constructor's int argument is
 * accepted but not stored.
 */
package unnamed;

import android.net.Uri;

public final class MediaItem2 {
    public final long timestamp;
    public final String name;
    public final Uri uri;

    public MediaItem2(long ts, String n, Uri u, int i) {
        this.timestamp = ts;
        this.name = n;
        this.uri = u;
    }
}
