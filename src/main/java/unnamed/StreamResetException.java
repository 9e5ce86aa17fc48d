/*
 * IOException reporting that a stream was reset, keeping the StreamErrorCode both in the message
 * and as a field that callers can inspect.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final StreamErrorCode errorCode;

    public StreamResetException(StreamErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
