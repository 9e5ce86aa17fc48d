/*
 * Writes through a buffered sink, either to a duplicate of a given file descriptor or to a named
 * file. close() closes the sink first and then the duplicated descriptor, if there is one. It sets
 * closed and flushed only when both steps succeed. Failures are passed to ErrorReporter rather
 * than thrown.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class DupFileWriter {
    public final FileDescriptor fd;
    public final BufferedFileSink writer;
    public boolean closed;
    public boolean flushed;

    public static BufferedFileSink createWriter(FileOutputStream fileOutputStream) {
        return new BufferedFileSink(new FileOutputSink(fileOutputStream), true, 0);
    }

    public DupFileWriter(FileDescriptor originalFd) {
        super();

        try {
            // Os.dup gives this object its own descriptor, so closing it later releases only the
            // copy and leaves the caller's descriptor open.
            this.fd = Os.dup(originalFd);
        } catch (ErrnoException e) {
            ErrorLogger3.log("Failed to create a copy of FileDescriptor", e);
            throw null;
        }

        this.writer = createWriter(new FileOutputStream(this.fd));
    }

    
    public DupFileWriter(String fileName) throws FileNotFoundException {
        super();
        this.fd = null;
        this.writer = createWriter(new FileOutputStream(fileName));
    }

    public final void close() {
        try {
            BufferedFileSink bufferedFileSink = this.writer;
            bufferedFileSink.close();

            // Only the descriptor constructor sets fd; a writer opened by file name has nothing
            // extra to close.
            if (this.fd != null) {
                Os.close(this.fd);
            }

            this.flushed = true;
            this.closed = true;
        } catch (MuxerException | ErrnoException e) {
            ErrorReporter.report(e);
        }

    }
}
