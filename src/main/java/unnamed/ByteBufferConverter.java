/*
 * Turns raw message bytes into a ByteBuffer that wraps the given array, and reports ByteBuffer as
 * the type it produces.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements MessageParser {
    @Override
    public final Object parse(final byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public final Class getType() {
        return ByteBuffer.class;
    }
}
