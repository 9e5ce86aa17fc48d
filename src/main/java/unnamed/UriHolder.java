/*
 * Holds one Uri, set at construction and final.
 */
package unnamed;

import android.net.Uri;

public final class UriHolder {
    public final Uri uri;

    public UriHolder(Uri uri) {
        this.uri = uri;
    }
}
