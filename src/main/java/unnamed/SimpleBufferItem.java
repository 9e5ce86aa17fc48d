/*
 * ReadoutListener over a fixed ByteBuffer: getCapacity returns the id given at construction,
 * getOffset always returns 1, and getAttribute returns null for every class.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SimpleBufferItem implements ReadoutListener {
    public final int index;
    public final ByteBuffer buffer;

    public SimpleBufferItem(int id, ByteBuffer buffer) {
        this.index = id;
        this.buffer = buffer;
    }

    @Override
    public final Object getAttribute(Class cls) {
        return null;
    }

    @Override
    public final ByteBuffer getBuffer() {
        return this.buffer;
    }

    @Override
    public final int getCapacity() {
        return this.index;
    }

    @Override
    public final int getOffset() {
        return 1;
    }
}
