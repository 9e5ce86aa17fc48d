/*
 * Wraps another UrlRequest.StatusListener and forwards every status callback to it unchanged, so
 * the wrapped listener receives exactly the same values.
 */
package unnamed;

import org.chromium.net.UrlRequest;

public final class DelegatingStatusListener extends UrlRequest.StatusListener {
    public final UrlRequest.StatusListener delegate;

    public DelegatingStatusListener(UrlRequest.StatusListener statusListener) {
        this.delegate = statusListener;
    }

    @Override // org.chromium.net.UrlRequest.StatusListener
    public final void onStatus(int statusValue) {
        this.delegate.onStatus(statusValue);
    }
}
