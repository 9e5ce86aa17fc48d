/*
 * Writes bytes from a segmented buffer to a file output stream, removing them from the buffer as
 * they are written and recycling emptied segments. close and flush go straight to the stream.
 * Every throwable, checked or not, is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.io.FileOutputStream;
import okio.Segment;
import okio.Timeout;

public final class FileSink implements Sink {
    public final FileOutputStream stream;
    public final Timeout timeout;

    public FileSink(FileOutputStream fileOutputStream, Timeout timeout) {
        this.stream = fileOutputStream;
        this.timeout = timeout;
    }

    @Override
    public final void close() {
        try {
            this.stream.close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void flush() {
        try {
            this.stream.flush();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return "sink(" + String.valueOf(this.stream) + ")";
    }

    /**
     * Writes exactly byteCount bytes from the front of source, after checking the count against
     * source.size. It writes one segment slice per pass and checks the timeout before each pass.
     * For example, with 10000 bytes requested and 8192 readable in the head segment, it writes
     * those 8192 and recycles that segment, then takes 1808 from the next one.
     */
    @Override
    public final void write(long byteCount, Buffer2 source) {
        try {
            Util.checkOffsetAndCount(source.size, 0L, byteCount);
            long remaining = byteCount;
            while (remaining > 0) {
                this.timeout.throwIfReached();
                Segment segment = source.head;
                int toCopy = (int) Math.min(remaining, segment.limit - segment.pos);
                this.stream.write(segment.data, segment.pos, toCopy);
                int pos = segment.pos + toCopy;
                segment.pos = pos;
                long copied = toCopy;
                remaining -= copied;
                source.size -= copied;
                if (pos == segment.limit) {
                    // segment fully written: unlink it and hand it back to the pool
                    source.head = segment.pop();
                    SegmentPool.recycle(segment);
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)".
        throw (T) thrown;
    }
}
