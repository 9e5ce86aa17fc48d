/*
 * Deferred call that forwards a completed read to the binding's callback. It first wraps the raw
 * response info, then passes the binding's request, that wrapper and the filled buffer. On success
 * it returns null.
 */
package unnamed;

import android.net.http.UrlResponseInfo;

import java.nio.ByteBuffer;

public final class CronetReadCallbackTask implements RedirectHandler {

    public final CallbackBinding binding;

    public final UrlResponseInfo responseInfo;

    public final ByteBuffer buffer;

    public CronetReadCallbackTask(CallbackBinding binding, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer) {
        this.binding = binding;
        this.responseInfo = urlResponseInfo;
        this.buffer = byteBuffer;
    }

    @Override
    public final Object call() {
        try {
            ResponseInfoWrapper info = ResponseInfoWrapper.wrap(this.responseInfo);
            CallbackBinding binding = this.binding;
            binding.callback.onReadCompleted(binding.request, info, this.buffer);
            return null;
        } catch (Throwable t) {
            // rethrow throws t itself, so this outer throw never executes and only satisfies the
            // compiler's flow check.
            throw rethrow(t);
        }
    }

    // Rethrows any exception, checked ones included, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
