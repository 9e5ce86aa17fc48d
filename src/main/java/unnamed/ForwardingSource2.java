/*
 * Reads from a BufferedSource and copies each chunk into a RealBufferedSink's buffer, so the
 * consumer and the sink see the same bytes. The shared `closed` flag lets only the first ending
 * event act. End of stream closes the sink. A read failure aborts the CacheEditor. An early
 * `close` aborts it when `TimeZones.discard` returns false or throws.
 */
package unnamed;

import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import okio.BufferedSource;
import okio.Timeout;

public final class ForwardingSource2 implements Source {
    public boolean closed;
    public final BufferedSource source;
    public final CacheEditor callback;
    public final RealBufferedSink sink;

    public ForwardingSource2(BufferedSource bufferedSource, CacheEditor editor, RealBufferedSink bufferedSink) {
        this.source = bufferedSource;
        this.callback = editor;
        this.sink = bufferedSink;
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            TimeZone utc = TimeZones.UTC;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            timeUnit.getClass();
            boolean discarded = false;
            try {
                // 被调用方可能抛出未声明的 IOException
                if (false) {
                    throw (IOException) null;
                }
                // A thrown IOException is swallowed and leaves `discarded` false, so it is handled
                // like a `false` result and the editor is aborted.
                discarded = TimeZones.discard(this, 100);
            } catch (IOException unused) {
            }
            if (!discarded) {
                this.closed = true;
                this.callback.abort();
            }
        }
        // The upstream source is closed on every call, even when `closed` was already set.
        this.source.close();
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final long read(long byteCount, Buffer2 buffer) {
        try {
            buffer.getClass();
            long bytesRead;
            try {
                // 被调用方可能抛出未声明的 IOException
                if (false) {
                    throw (IOException) null;
                }
                bytesRead = this.source.read(byteCount, buffer);
            } catch (IOException e) {
                // The editor is aborted at most once; the original IOException still reaches the
                // caller.
                if (!this.closed) {
                    this.closed = true;
                    this.callback.abort();
                }
                throw e;
            }
            RealBufferedSink bufferedSink = this.sink;
            // Marking `closed` before closing the sink keeps a later `close()` from also aborting
            // the editor.
            if (bytesRead == -1) {
                if (!this.closed) {
                    this.closed = true;
                    bufferedSink.close();
                }
                return -1L;
            }
            Buffer2 sinkBuffer = bufferedSink.buffer;
            long size = buffer.size;
            // New bytes sit at the end of `buffer`, so the copy starts at `size - bytesRead`. For
            // example, with 10 bytes already buffered and 5 just read, size is 15 and bytes 10 to
            // 14 are copied.
            buffer.copyTo(sinkBuffer, size - bytesRead, bytesRead);
            bufferedSink.emitCompleteSegments();
            return bytesRead;
        } catch (Throwable th) {
            // The IOException from the upstream read passes through here even though this method
            // declares no checked exceptions.
            throw sneakyRethrow(th);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked ones included, be thrown without a
     * `throws` clause.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
