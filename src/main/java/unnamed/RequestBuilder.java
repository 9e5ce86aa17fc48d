/*
 * Mutable holder of request fields that build turns into a DataRequest.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class RequestBuilder {
    public long length;
    public byte[] data;
    public Uri uri;
    public long position;
    public byte flags;
    public byte mode;
    public Map headers;
    public String key;

    public final DataRequest build() {
        // Only the uri is checked, so an unset uri fails here, while every other field passes
        // through as it is, nulls and zeros included.
        Checks.checkNotNull(this.uri, "The uri must be set.");
        return new DataRequest(this.uri, this.flags, this.data, this.headers, this.position, this.length, this.key, this.mode);
    }
}
