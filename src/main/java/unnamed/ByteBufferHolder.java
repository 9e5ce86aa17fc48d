/*
 * Exposes a ByteBuffer together with a capacity and an offset into it, on top of dee.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteBufferHolder extends dee {
    ByteBuffer getBuffer();

    int getCapacity();

    int getOffset();
}
