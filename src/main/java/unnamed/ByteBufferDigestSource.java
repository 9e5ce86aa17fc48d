/*
 * Feeds byte ranges of one shared ByteBuffer into MessageDigests. The constructor slices the
 * buffer so offsets count from its position at construction, and size reports that slice's
 * capacity.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ByteBufferDigestSource implements DigestSource {

    public final ByteBuffer byteBuffer;

    public ByteBufferDigestSource(ByteBuffer buffer) {
        this.byteBuffer = buffer.slice();
    }

    @Override
    public void updateDigests(MessageDigest[] digests, long offset, int size) {
        ByteBuffer buffer;
        // Position and limit of the shared buffer are changed here, so concurrent callers are
        // serialized. The limit is reset to capacity first, because a new position beyond the old
        // limit would throw; offset 10 and size 4 yield a slice of bytes 10 to 13.
        synchronized (byteBuffer) {
            int tmpbufferPosition = (int) offset;
            byteBuffer.limit(byteBuffer.capacity());
            byteBuffer.position(tmpbufferPosition);
            byteBuffer.limit(tmpbufferPosition + size);
            buffer = byteBuffer.slice();
        }
        for (MessageDigest digest : digests) {
            // Need to reset position to 0 since we are reusing this buffer.
            buffer.position(0);
            digest.update(buffer);
        }
    }

    @Override
    public long size() {
        return byteBuffer.capacity();
    }
}
