/*
 * Reads lines from a file stream through an 8 KB buffer, returning each line without its newline.
 * Lines found whole in the buffer are decoded straight from it; longer ones are collected in a
 * CharsetAwareByteStream across refills. readLine and close both lock the stream, and close drops
 * the buffer so later reads fail with IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final FileInputStream input;
    public final Charset charset;

    public int bufferPos;
    public int bufferEnd;
    public byte[] buffer;

    public LineReader(final FileInputStream input, final Charset charset) {
        if (charset == null) {
            throw null;
        }

        // Only the charset in CharsetConstants.SUPPORTED is accepted; any other fails
        // construction.
        if (!charset.equals(CharsetConstants.SUPPORTED)) {
            Preconditions2.fail("Unsupported encoding");

            throw null;
        }

        this.input = input;
        this.charset = charset;

        buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        // Locking the stream keeps concurrent readLine and close calls from interleaving on the
        // buffer and positions.
        synchronized (input) {
            byte[] buf = buffer;
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            int recordStart = bufferPos;
            // An exhausted buffer is refilled first; end of file with nothing buffered throws
            // EOFException rather than returning null.
            if (recordStart >= bufferEnd) {
                int i = input.read(buf, 0, buf.length);
                if (i == -1) {
                    throw new EOFException();
                }

                recordStart = bufferPos = 0;
                bufferEnd = i;
            }

            for (int i = recordStart; i != bufferEnd; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = i;
                    // A carriage return right before the newline is dropped, so bytes a, b, CR, LF
                    // give "ab"; comparing with recordStart keeps the check inside this line.
                    if (i != recordStart && buffer[i - 1] == '\r') {
                        lineEnd = i - 1;
                    }

                    String result = new String(buffer, recordStart, lineEnd - recordStart, charset.name());
                    // The next call starts right after the newline.
                    bufferPos = i + 1;

                    return result;
                }
            }

            // There's no newline in the buffer; fill and check until found
            final CharsetAwareByteStream out = new CharsetAwareByteStream(this, bufferEnd - bufferPos + 80); // Expected line length
            // Each pass moves the unread bytes into out and refills the whole buffer; end of file
            // mid-line throws, discarding the partial line.
            while (true) {
                out.write(buffer, bufferPos, bufferEnd - bufferPos);
                // Marking the buffer empty before reading means a read that throws leaves no old
                // bytes to be returned again.
                bufferEnd = -1;

                int i = input.read(buffer, 0, buffer.length);
                if (i == -1) {
                    throw new EOFException();
                }

                recordStart = bufferPos = 0;
                bufferEnd = i;

                for (i = recordStart; i != bufferEnd; ++i) {
                    if (buffer[i] == '\n') {
                        // Bytes before the newline are appended only when there are some.
                        if (i != recordStart) {
                            out.write(buffer, recordStart, i - recordStart);
                        }

                        bufferPos = i + 1;

                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }

}
