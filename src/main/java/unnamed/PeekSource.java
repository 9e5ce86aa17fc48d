/*
 * Reads bytes from an upstream buffered source without consuming them. It copies from the upstream
 * buffer at a running offset into the sink. The constructor remembers the buffer's head segment
 * and its position, and each read checks that both are unchanged, so reading upstream directly
 * invalidates the peek. Each read asks upstream to buffer one byte past the offset, then copies
 * the smaller of the request and what is buffered.
 */
package unnamed;

import okio.BufferedSource;
import okio.Segment;
import okio.Timeout;

public final class PeekSource implements Source {
    public final BufferedSource upstream;
    public final Buffer2 buffer;
    public Segment segment;
    public int segmentPos;
    public long offset;
    public boolean closed;

    public PeekSource(BufferedSource upstream) {
        this.upstream = upstream;
        buffer = upstream.getBuffer();
        segment = buffer.head;
        segmentPos = segment != null ? segment.pos : -1;
    }

    @Override
    public final void close() {
        closed = true;
    }

    @Override
    public final Timeout timeout() {
        return upstream.timeout();
    }

    @Override
    public final long y(long byteCount, Buffer2 sink) {
        if (byteCount < 0L) {
            ArgumentErrors.throwIllegalArgument(LongMessages.prefixed(byteCount, "byteCount < 0: "));
            return 0L;
        }
        if (closed) {
            Logger6.fail("closed");
            return 0L;
        }
        // The upstream buffer must still start at the segment and position seen when peeking began
        if (segment != null && (segment != buffer.head || segmentPos != buffer.head.pos)) {

            Logger6.fail("Peek source is invalid because upstream source was used");
            return 0L;

        }
        // A zero-byte read returns 0 without touching upstream, but only after the closed and
        // validity checks have passed.
        if (byteCount == 0L) return 0L;
        // Returns -1 once upstream cannot supply the byte at offset.
        if (!upstream.request(offset + 1L)) {
            return -1L;
        }
        // If the buffer was empty when peeking began, the head that arrives later becomes the
        // segment to guard.
        if (segment == null && buffer.head != null) {
            segment = buffer.head;
            segmentPos = buffer.head.pos;
        }
        // For example, with 100 bytes buffered, offset 30 and byteCount 200, this copies 70 bytes
        // and moves offset to 100.
        long toCopy = Math.min(byteCount, buffer.size - offset);
        buffer.copyTo(sink, offset, toCopy);
        offset += toCopy;
        return toCopy;

    }
}
