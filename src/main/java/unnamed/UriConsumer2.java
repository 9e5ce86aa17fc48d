/*
 * Casts each accepted value to Uri, which throws ClassCastException for non-null values of other
 * types.
 */
package unnamed;

import android.net.Uri;

public final class UriConsumer2 implements Consumer2 {
    @Override
    public final void accept(Object uri) {
        Uri resolved = (Uri) uri;
    }
}
