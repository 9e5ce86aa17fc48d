/*
 * Forwards a redirect to the session's callback after converting the platform UrlResponseInfo into
 * a ResponseAdapter; call returns null when the callback completes.
 */
package unnamed;

import android.net.http.UrlResponseInfo;

public final class RedirectCallback implements RedirectHandler {
    public final RedirectSession owner;
    public final UrlResponseInfo info;
    public final String newUrl;

    public RedirectCallback(RedirectSession owner, UrlResponseInfo info, String newUrl) {
        this.owner = owner;
        this.info = info;
        this.newUrl = newUrl;
    }

    @Override
    public final Object call() {
        try {
            ResponseAdapter response = ResponseAdapter.from(info);

            RedirectSession session = owner;
            session.callback.onRedirectReceived(session.request, response, newUrl);
            return null;
        } catch (Throwable th) {
            // Any throwable from the conversion or the callback is rethrown unchanged and
            // unwrapped, checked ones included.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
