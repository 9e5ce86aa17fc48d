/*
 * Links a MediaUploader callback into two handler chains on an OutgoingRequest, pushing itself in
 * front of the existing io-error and response-error heads. Each fire method first asks the rest of
 * its chain, then calls onServerError when that answer is true.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ConnectionNode {
    public static final Logger LOGGER = Logger.getLogger(ConnectionNode.class.getName());

    public final MediaUploader callback;
    public final ConnectionNode prev;
    public final ConnectionNode next;

    public ConnectionNode(MediaUploader callback, OutgoingRequest enclosing) {
        // getClass is used only to throw NullPointerException early when callback is null.
        callback.getClass();
        this.callback = callback;
        this.prev = enclosing.ioErrorHandler;
        this.next = enclosing.responseErrorHandler;
        enclosing.ioErrorHandler = this;
        enclosing.responseErrorHandler = this;
    }

    public final boolean fireCallbackPrev() {
        // The prev chain is walked first; this node's callback runs only when the node behind it
        // returned true.
        boolean willCallCallback = this.prev != null && this.prev.fireCallbackPrev();
        if (willCallCallback) {
            try {
                this.callback.onServerError();
            } catch (IOException ex) {
                LOGGER.log(Level.WARNING, "exception thrown while calling server callback", ex);
            }
        }

        return willCallCallback;
    }

    public final boolean fireCallbackNext(ResponseStatus response, boolean isExceptionPath) {
        boolean willCallCallback = this.next != null && this.next.fireCallbackNext(response, isExceptionPath);
        // A 5xx status is detected by integer division, e.g. 503 / 100 is 5 while 404 / 100 is 4.
        if (willCallCallback && isExceptionPath && response.statusCode / 100 == 5) {
            try {
                this.callback.onServerError();
            } catch (IOException ex) {
                LOGGER.log(Level.WARNING, "exception thrown while calling server callback", ex);
            }
        }

        return willCallCallback;
    }
}
