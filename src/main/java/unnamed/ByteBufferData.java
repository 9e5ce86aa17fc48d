/*
 * Wraps a ByteBuffer with a version number and reports them through the ReadoutListener methods.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferData implements ReadoutListener {
    public final ByteBuffer buffer;
    public final int version;

    public ByteBufferData(int version, ByteBuffer buffer){
        this.buffer = buffer;
        this.version = version;
    }

    @Override
    public final int getCapacity() {
        // The capacity reported is the constructor's version, not the buffer's capacity.
        return this.version;
    }

    @Override
    public final Object getAttachment(Class type) {
        // No attachment of any type is offered.
        return null;
    }

    @Override
    public final int getOffset() {
        // The offset is a fixed 2, whatever the buffer holds.
        return 2;
    }

    @Override
    public final ByteBuffer getBuffer() {
        return this.buffer;
    }
}
