/*
 * IOException subclass with message-only and message-plus-cause constructors, adding no state of
 * its own.
 */
package unnamed;

import java.io.IOException;

public class StreamException extends IOException {
    public StreamException(String message) {
        super(message);
    }
    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
