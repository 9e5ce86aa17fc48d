/*
 * Exposes a MappedByteBuffer as a channel that always reports open. Reads and position changes
 * share the buffer's own position under this object's lock, and close does nothing.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.Channel;

public final class MappedByteBufferChannel implements Channel {
    public final MappedByteBuffer buffer;

    public MappedByteBufferChannel(MappedByteBuffer mappedByteBuffer) {
        this.buffer = mappedByteBuffer;
    }

    @Override // java.nio.channels.Channel, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    public final synchronized void setPosition(long j) {
        usa.a("The new position should be non-negative and be less than Integer.MAX_VALUE.", j >= 0 && j <= 2147483647L);
        // The int cast is exact only because the checked range tops out at Integer.MAX_VALUE.
        this.buffer.position((int) j);
    }

    @Override // java.nio.channels.Channel
    public final boolean isOpen() {
        return true;
    }

    public final int read(ByteBuffer byteBuffer) {
        synchronized (this) {
            // -1 means the mapped buffer is exhausted; a full destination with data left returns 0
            // instead.
            if (this.buffer.remaining() == 0) {
                return -1;
            }
            int iMin = Math.min(byteBuffer.remaining(), this.buffer.remaining());
            if (iMin > 0) {
                // The slice starts at the current position but keeps its own position, so the
                // mapped buffer is advanced by hand below; with 10 bytes left and 4 free, 4 are
                // copied and position moves by 4.
                ByteBuffer byteBufferSlice = this.buffer.slice();
                byteBufferSlice.order(this.buffer.order());
                byteBufferSlice.limit(iMin);
                byteBuffer.put(byteBufferSlice);
                MappedByteBuffer mappedByteBuffer = this.buffer;
                mappedByteBuffer.position(mappedByteBuffer.position() + iMin);
            }
            return iMin;
        }
    }
}
