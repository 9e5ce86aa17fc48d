/*
 * Compresses bytes with a java.util.zip.Deflater as they are written and appends the output to a
 * RealBufferedSink that wraps the given buffer. write feeds each input segment to the deflater and
 * drains output through deflate. flush drains with a sync flush. close finishes the stream, ends
 * the deflater and closes the downstream sink.
 */
package unnamed;

import java.util.zip.Deflater;
import okio.Segment;
import okio.Timeout;

public final class DeflaterSink implements Sink {
    /**
     * Set by close so a second close does nothing.
     */
    public boolean closed;
    public final RealBufferedSink bufferedSink;
    public final Deflater deflater;

    public DeflaterSink(Buffer2 buffer2, Deflater deflater2) {
        RealBufferedSink bufferedSink2 = new RealBufferedSink(buffer2);
        this.bufferedSink = bufferedSink2;
        this.deflater = deflater2;
    }

    @Override
    public final void close() {
        // Each close step runs even if an earlier one fails; only the first error is kept and
        // rethrown afterwards.
        try {
            Deflater deflater2 = this.deflater;
            boolean closed2 = this.closed;
            if (!closed2) {
                Throwable th = null;
                try {
                    // finish marks the end of input, so the deflate call after it writes the
                    // remaining compressed data into the buffer.
                    deflater2.finish();
                    deflate(false);
                } catch (Throwable th2) {
                    th = th2;
                }
                try {
                    deflater2.end();
                } catch (Throwable th3) {
                    if (th == null) {
                        th = th3;
                    }
                }
                try {
                    this.bufferedSink.close();
                } catch (Throwable th4) {
                    if (th == null) {
                        th = th4;
                    }
                }
                // Set before any error is rethrown, so a failed close is not retried.
                this.closed = true;
                if (th != null) {
                    throw th;
                }
            }
        } catch (Throwable th5) {
            // rethrow passes the Throwable on unchanged, including checked ones, without declaring
            // them.
            throw rethrow(th5);
        }
    }

    @Override
    public final void flush() {
        // Output is moved into the buffer first, then the buffered sink is flushed downstream.
        deflate(true);
        this.bufferedSink.flush();
    }

    /**
     * Repeatedly deflates into the buffer's writable tail segment, advancing it until the deflater
     * produces nothing and needs more input.
     */
    public final void deflate(boolean syncFlush) {
        int deflaterInt;
        Buffer2 buffer = this.bufferedSink.buffer;
        while (true) {
            Segment extendedDeflater = buffer.writableSegment(1);
            byte[] abyte = extendedDeflater.data;
            int to = extendedDeflater.limit;
            Deflater extendedDeflater2 = this.deflater;
            try {
                // from is the free space in the segment, assuming okio's 8192-byte segments; with
                // limit 8000 it is 192.
                int from = 8192 - to;
                if (syncFlush) {
                    // Flush mode 2 is a sync flush in java.util.zip.Deflater; it is used only when
                    // syncFlush is true.
                    deflaterInt = extendedDeflater2.deflate(abyte, to, from, 2);
                } else {
                    deflaterInt = extendedDeflater2.deflate(abyte, to, from);
                }
            } catch (IllegalStateException | NullPointerException e) {
                // A Deflater already ended throws here; the error is logged and propagated.
                ErrorLogger2.log("Deflater already closed", e);
                throw e;
            }
            if (deflaterInt > 0) {
                extendedDeflater.limit += deflaterInt;
                buffer.size += (long) deflaterInt;
                // Full segments are handed on downstream as soon as they fill.
                this.bufferedSink.emitCompleteSegments();
            } else {
                if (extendedDeflater2.needsInput()) {
                    // If the tail segment was obtained but nothing was written to it, it is
                    // unlinked and returned to the pool so no empty segment stays in the buffer.
                    if (extendedDeflater.pos == extendedDeflater.limit) {
                        buffer.head = extendedDeflater.pop();
                        SegmentPool.recycle(extendedDeflater);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final Timeout timeout() {
        return this.bufferedSink.sink.timeout();
    }

    @Override
    public final String toString() {
        return "DeflaterSink(" + this.bufferedSink + ")";
    }

    @Override
    public final void write(long j, Buffer2 buffer2) {
        // Rejects a byte count j larger than the source buffer's size.
        RangeChecks.checkOffsetAndCount(buffer2.size, 0L, j);
        long j2 = j;
        Deflater deflater2 = this.deflater;
        while (j2 > 0) {
            Segment extendedDeflater = buffer2.head;
            extendedDeflater.getClass();
            // Takes the smaller of the remaining count and the head segment's readable bytes; for
            // j = 10000 with 8192 readable, 8192 are fed first and 1808 on the next pass.
            int i = (int) Math.min(j2, (long) (extendedDeflater.limit - extendedDeflater.pos));
            deflater2.setInput(extendedDeflater.data, extendedDeflater.pos, i);
            deflate(false);
            long j3 = (long) i;
            buffer2.size -= j3;
            int be = extendedDeflater.pos + i;
            extendedDeflater.pos = be;
            if (be == extendedDeflater.limit) {
                buffer2.head = extendedDeflater.pop();
                // A fully consumed source segment is detached and recycled.
                SegmentPool.recycle(extendedDeflater);
            }
            j2 -= j3;
        }
        // Drops the deflater's reference to the last input array, which may already be back in the
        // segment pool.
        deflater2.setInput(ByteArrays.EMPTY, 0, 0);
    }

    /**
     * The unchecked cast to T lets any Throwable escape without a throws clause; the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
