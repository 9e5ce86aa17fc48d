/*
 * Base output stream for a request upload body, giving its data to the network stack through an
 * `UploadDataProvider`. It tracks whether the stream is closed, whether the request has completed
 * and any error to report. Subclasses call `checkWriteState` before writing.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.chromium.net.UploadDataProvider;

public abstract class UploadBodyStream extends OutputStream {
    public IOException error;
    public boolean closed;
    public boolean completed;

    public abstract UploadDataProvider getDataProvider();

    public boolean canWrite() {
        return true;
    }

    public void onStreamStart() {
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        this.closed = true;
    }

    /**
     * Completion is checked before closure, so a stored request error is thrown even on a closed
     * stream; a completed request with no error gives the "after request completed" message
     * instead.
     */
    public final void checkWriteState() throws IOException {
        if (this.completed) {
            IOException iOException = this.error;
            if (iOException != null) {
                throw iOException;
            }
            ExceptionThrower.throwIoException("Writing after request completed.");
            return;
        }
        if (!this.closed) {
            return;
        }
        ExceptionThrower.throwIoException("Stream has been closed.");
    }
}
