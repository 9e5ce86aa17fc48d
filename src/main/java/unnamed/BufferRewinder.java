/*
 * Wraps a ByteBuffer so that rewind returns it with position reset to zero for rereading, while
 * release does nothing.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferRewinder implements Resettable {
    public final ByteBuffer buffer;
    public BufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final Object rewind() {
        ((Buffer) buffer).position(0);
        return buffer;
    }
    @Override
    public final void release() {
    }
}
