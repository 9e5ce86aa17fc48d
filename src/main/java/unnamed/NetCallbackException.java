/*
 * Concrete Cronet CallbackException that carries a message and its underlying cause.
 */
package unnamed;

import org.chromium.net.CallbackException;

public final class NetCallbackException extends CallbackException {
    public NetCallbackException(String str, Throwable th) {
        super(str, th);
    }
}
