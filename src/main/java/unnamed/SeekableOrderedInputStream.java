/*
 * Input stream that can seek back and forth over a stream that supports mark and reset, or over a
 * byte array, by marking the start once and rewinding to it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableOrderedInputStream extends OrderedInputStream {
    public SeekableOrderedInputStream(InputStream inputStream) {
        super(inputStream);
        if (!inputStream.markSupported()) {
            Preconditions2.throwIllegalArgument("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        // A read limit of Integer.MAX_VALUE keeps the start mark valid however far the stream is
        // read.
        this.stream.mark(Integer.MAX_VALUE);
    }

    // Rewinds to the start mark when seeking backwards, then skips forward.
    public final void seekTo(long j) throws IOException {
        // At position 10, seekTo(4) resets and skips 4 bytes, while seekTo(15) skips 5 bytes from
        // the current spot.
        int i = this.position;
        if (i > j) {
            this.position = 0;
            this.stream.reset();
        } else {
            j -= i;
        }
        skipFully((int) j);
    }

    public SeekableOrderedInputStream(byte[] bArr) {
        super(bArr);
        this.stream.mark(Integer.MAX_VALUE);
    }
}
