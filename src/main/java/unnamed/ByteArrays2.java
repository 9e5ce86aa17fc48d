/*
 * Holds a shared empty byte array and a 31-multiplier rolling hash over a slice of bytes,
 * continuing from a given seed.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteArrays2 {
    public static final byte[] EMPTY;

    static {
        EMPTY = new byte[0];
        ByteBuffer.wrap(EMPTY);
    }

    public static final int hash(int h, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; i++) {
            h = h * 31 + bytes[i];
        }
        return h;
    }

}
