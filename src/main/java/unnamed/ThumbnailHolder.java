/*
 * A mutable pair of a URI and an icon drawable; the no-argument constructor leaves both null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ThumbnailHolder
{
    public Uri uri;
    public Drawable icon;

    public ThumbnailHolder(final Uri uri) {
        this.uri = uri;
    }

    public ThumbnailHolder() {
    }
}
